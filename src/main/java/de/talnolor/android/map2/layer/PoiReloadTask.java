/*
 * Runs PoiLayer.reload when posted; setFiltered posts it when the POI filter is switched off.
 */
package de.talnolor.android.map2.layer;

class PoiReloadTask implements Runnable {
    final PoiLayer layer;

    PoiReloadTask(PoiLayer layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        layer.reload();
    }
}
