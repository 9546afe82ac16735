/*
 * Replaces the network polyline overlay on the main thread with the items delivered by
 * LayerListener.
 */
package de.talnolor.maps.hints;

import de.talnolor.maps.MapItem;

import java.util.Vector;

/**
 * Aktualisiert den kompletten Overlay, nachdem das Nachladen abgeschlossen ist.
 */
class OverlayUpdateTask implements Runnable {
    final LayerListener listener;
    final Vector items;

    OverlayUpdateTask(LayerListener layerListener, Vector polylineList) {
        listener = layerListener;
        items = polylineList;
    }

    @Override
    public void run() {
        // The old overlay is removed first; a null list leaves no overlay, while a non-null list
        // is copied into a new Vector and added.
        if (listener.owner.networkLayer != null) {
            listener.owner.mapSettings.removeMapObject(listener.owner.networkLayer);
        }

        if (items != null) {
            listener.owner.networkLayer = listener.owner.mapSettings.addPolyline(new Vector<MapItem>(items));
        } else {
            listener.owner.networkLayer = null;
        }
    }
}
