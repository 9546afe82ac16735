/*
 * Replaces a layer on the map, on the main thread, by removing it from the map controller and
 * adding it back.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.maps.hint.AbstractLayer;

class RefreshMapRunnable implements Runnable {

    final MapCallbackAdapter adapter;

    final AbstractLayer result;

    RefreshMapRunnable(MapCallbackAdapter callbackAdapter, AbstractLayer abstractLayer) {
        this.adapter = callbackAdapter;
        this.result = abstractLayer;
    }

    @Override
    public void run() {
        adapter.mapScreen.mapController.removeContent(result);
        adapter.mapScreen.mapController.addContent(result);
    }
}
