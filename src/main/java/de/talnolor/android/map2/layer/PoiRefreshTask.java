/*
 * Adds a marker, with an icon for the current zoom, for every POI already in the layer's list, and
 * leaves the list unchanged; PoiLayer.start2 posts it right after starting a reload.
 */
package de.talnolor.android.map2.layer;

import de.talnolor.data.Location2;
import de.talnolor.util.StationIconFactory;

class PoiRefreshTask implements Runnable {
    final PoiLayer layer;

    PoiRefreshTask(PoiLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        for (Location2 loc : layer.pois) {
            StationIconFactory siFactory = new StationIconFactory(layer.context.getContext(), loc);
            layer.drawer.addLocationMarker(loc, siFactory.getBitmapForZoom(layer.drawer.getZoom()), false);
        }
    }
}
