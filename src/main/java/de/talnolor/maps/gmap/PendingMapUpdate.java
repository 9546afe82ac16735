/*
 * Applies a CameraProvider request to the fragment's map, or defers it. While the map is null or
 * the view is unsized, the request becomes pendingEvent and observeLayout is called so
 * LayoutWatcher can replay it. When applied, isEnabled chooses an animated or an instant camera
 * change, and a MapCallback from getMode learns of the animation's end through MapUpdateCallback.
 */
package de.talnolor.maps.gmap;

import com.google.android.gms.maps.GoogleMap;

import de.talnolor.maps.MapCallback;
import de.talnolor.maps.layer.google.CameraProvider;

class PendingMapUpdate implements Runnable {
    final GoogleMapFragment fragment;
    final CameraProvider request;

    PendingMapUpdate(GoogleMapFragment fragment, CameraProvider request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void run() {
        GoogleMap map = fragment.getMap();
        if (map != null && fragment.isViewSized()) {
            // Cleared before the camera moves so a later layout pass does not replay this request.
            fragment.pendingEvent = null;
            if (request.isEnabled()) {
                MapCallback callback = request.getMode();
                if (callback != null) {
                    map.animateCamera(request.createCameraUpdate(fragment.context, fragment.mapConfig, fragment.getView().getWidth(), fragment.getView().getHeight()), new MapUpdateCallback(this, callback));
                } else {
                    map.animateCamera(request.createCameraUpdate(fragment.context, fragment.mapConfig, fragment.getView().getWidth(), fragment.getView().getHeight()));
                }
            } else {
                // Disabled requests jump without animation and never read getMode.
                map.moveCamera(request.createCameraUpdate(fragment.context, fragment.mapConfig, fragment.getView().getWidth(), fragment.getView().getHeight()));
            }
        } else {
            // Map not ready or view not laid out yet: keep the request until the next layout pass.
            fragment.pendingEvent = request;
            fragment.observeLayout();
        }
    }
}
