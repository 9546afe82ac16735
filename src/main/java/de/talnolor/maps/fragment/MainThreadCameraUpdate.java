/*
 * Runnable that carries one viewport update to the map view, and that the fragment posts to the
 * main looper. When run it does nothing if the fragment has no map view; otherwise it sets zoom
 * and bearing, then animates or jumps to the update's center.
 */
package de.talnolor.maps.fragment;

class MainThreadCameraUpdate implements Runnable {

    final MapFragment fragment;

    final de.talnolor.maps.layer.view.ViewportLayer cameraUpdate;

    MainThreadCameraUpdate(MapFragment fragment,
                           de.talnolor.maps.layer.view.ViewportLayer cameraUpdate) {
        this.fragment = fragment;
        this.cameraUpdate = cameraUpdate;
    }

    @Override
    public void run() {
        if (fragment.mapView != null) {
            // A negative zoom leaves the current level unchanged; any other value is truncated, so
            // 12.7 sets level 12.
            if (cameraUpdate.getZoom() >= 0) {
                fragment.mapView.getSelectionHandler().setZoomLevel((int) cameraUpdate.getZoom());
            }
            fragment.mapController.setBearing(cameraUpdate.getBearing());
            if (cameraUpdate.isEnabled()) {
                fragment.mapView.getSelectionHandler().animateTo(cameraUpdate.getCenter(), cameraUpdate.getMode());
            } else {
                fragment.mapView.getSelectionHandler().setCenter(cameraUpdate.getCenter());
            }
        }
    }

}
