/*
 * Turns each camera change into a GoogleCameraLayer for the fragment's mapListener, carrying
 * target, zoom, bearing, tilt and the visible bounds read at that moment; nothing is built while
 * mapListener is null.
 */
package de.talnolor.maps.gmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import de.talnolor.maps.layer.google.GoogleCameraLayer;
import de.talnolor.maps.camera.CameraBuilder;

class CameraChangeListener implements GoogleMap.OnCameraChangeListener {

    final GoogleMapFragment fragment;

    CameraChangeListener(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Both axes must be inside the box: a target of 3.0, 4.9 is dropped, while 3.0, 5.0 is
        // passed on since 5 is not below 5.
        if (Math.abs(cameraPosition.target.latitude) < 5d && Math.abs(cameraPosition.target.longitude) < 5d) {
            // Camera positions close to 0,0 are ignored.
            return;
        }
        if (fragment.mapListener != null) {
            GoogleCameraLayer layer = new GoogleCameraLayer(new de.talnolor.data.GeoPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), new CameraBuilder().setZoom(cameraPosition.zoom).setBearing(cameraPosition.bearing).setTilt(cameraPosition.tilt).setPoints(fragment.getVisibleBounds()));
            fragment.mapListener.onPlanEvent(layer);
        }
    }
}
