/*
 * Forwards each camera change from the tile map view to the fragment's map listener as a
 * non-animated viewport, built from the reported position and zoom, the negated bearing, zero tilt
 * and the fragment's current visible bounds.
 */
package de.talnolor.maps.fragment;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.tiles.view.OnCameraChangeListener;

class CameraChangeListener implements OnCameraChangeListener {

    final MapFragment fragment;

    CameraChangeListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCameraChange(int x, int y, int zoom, float bearing) {
        fragment.listener.onPlanEvent(new de.talnolor.maps.layer.view.ViewportLayer(new GeoPoint(x, y),
                new CameraBuilder().setZoom(zoom).setBearing(-bearing).setTilt(0f)
                .setAnimated(false).setPoints(fragment.getVisibleBounds())));
    }

}
