/*
 * Adds a tile overlay backed by the given TileProvider at the given z-index. It records the
 * returned TileOverlay in the controller's layerOverlays, keyed by the TileUrlProvider.
 */
package de.talnolor.android.map2.googlemaps;

import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.TileProvider;

import de.talnolor.android.map2.layer.TileUrlProvider;

class AddTileLayerRunnable implements Runnable
{
    final GoogleMapController controller;
    final TileUrlProvider urlProvider;
    final TileProvider provider;
    final int zIndex;

    AddTileLayerRunnable(GoogleMapController controller,
            TileUrlProvider urlProvider,
            TileProvider provider,
            int zIndex)
    {
        this.controller = controller;
        this.urlProvider = urlProvider;
        this.provider = provider;
        this.zIndex = zIndex;
    }

    @Override
    public void run()
    {
        // That key is what RemoveTileLayerRunnable uses to find the overlay again. A higher zIndex
        // draws the layer above layers with lower values.
        controller.layerOverlays.put(urlProvider,
                controller.mapView.getMap()
                        .addTileOverlay(new TileOverlayOptions().tileProvider(provider)
                                .zIndex(zIndex)));
    }
}
