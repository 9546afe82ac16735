/*
 * Removes the drawer marker of every listed POI and then empties the list, so markers and list
 * stay in step; PoiLayer.clearPois posts it to the UI thread.
 */
package de.talnolor.android.map2.layer;

import de.talnolor.data.Location2;

class PoiClearTask implements Runnable {
    final PoiLayer layer;

    PoiClearTask(PoiLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        for (Location2 loc : layer.pois) {
            layer.drawer.removeLocation(loc);
        }
        layer.pois.clear();
    }
}
