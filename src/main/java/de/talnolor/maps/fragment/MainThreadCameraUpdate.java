package de.talnolor.maps.fragment;

/**
 * Posted to the main looper. It does nothing if the fragment has lost its view by the time it
 * runs.
 */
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
            // A negative zoom leaves the zoom unchanged. Fractional zoom is truncated, for example
            // 14.7 becomes 14.
            if (cameraUpdate.getZoom() >= 0) {
                fragment.mapView.getController().setZoom((int) cameraUpdate.getZoom());
            }
            fragment.mapController.setBearing(cameraUpdate.getBearing());
            if (cameraUpdate.isAnimated()) {
                fragment.mapView.getController().animateTo(cameraUpdate.getTarget(), cameraUpdate.getAnimationCallback());
            } else {
                fragment.mapView.getController().setCenter(cameraUpdate.getTarget());
            }
        }
    }

}
