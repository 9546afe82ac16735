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
        // Both coordinates must be within 5 of zero to be dropped. For example, 3,-2 is ignored
        // but 3,6 is reported.
        if (Math.abs(cameraPosition.a.a) < 5d && Math.abs(cameraPosition.a.b) < 5d) {
            // Camera positions close to 0,0 are ignored.
            return;
        }
        // Without a listener no layer is built and getVisibleBounds is not called.
        if (fragment.mapListener != null) {
            GoogleCameraLayer layer = new GoogleCameraLayer(new de.talnolor.data.GeoPoint(cameraPosition.a.a, cameraPosition.a.b), new CameraBuilder().setZoom(cameraPosition.b).setBearing(cameraPosition.d).setTilt(cameraPosition.c).setPoints(fragment.getVisibleBounds()));
            fragment.mapListener.onPlanEvent(layer);
        }
    }
}
