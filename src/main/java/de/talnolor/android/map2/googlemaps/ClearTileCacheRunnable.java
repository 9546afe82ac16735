/*
 * Clears the tile cache of one provider's overlay when run, looking the overlay up in the
 * controller's layerOverlays only at run time.
 */
package de.talnolor.android.map2.googlemaps;

import com.google.android.gms.maps.model.TileOverlay;

import de.talnolor.android.map2.layer.TileUrlProvider;

/**
 * A provider without an overlay is ignored.
 */
class ClearTileCacheRunnable implements Runnable
{
    final GoogleMapController controller;
    final TileUrlProvider urlProvider;

    ClearTileCacheRunnable(GoogleMapController controller,
            TileUrlProvider urlProvider)
    {
        this.controller = controller;
        this.urlProvider = urlProvider;
    }

    @Override
    public void run()
    {
        // The lookup gives null when no overlay is mapped to this provider, and then the run does
        // nothing.
        TileOverlay overlay = controller.layerOverlays
                .get(urlProvider);
        if (overlay != null)
        {
            overlay.clearTileCache();
        }
    }
}
