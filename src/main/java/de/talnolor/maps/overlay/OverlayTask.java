package de.talnolor.maps.overlay;

import de.talnolor.maps.view.MapView;

/**
 * Adds an overlay to an overlay list off the UI thread and has the map view redrawn.
 */
class OverlayTask implements Runnable {
    private final OverlayList list;
    private final MapOverlay overlay;
    private final MapView mapView;

    OverlayTask(OverlayList list, MapOverlay overlay, MapView mapView) {
        this.list = list;
        this.overlay = overlay;
        this.mapView = mapView;
    }

    @Override
    public void run() {
        list.add(overlay);
        mapView.postInvalidate();
    }
}
