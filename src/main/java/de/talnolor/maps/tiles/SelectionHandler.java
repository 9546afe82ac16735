package de.talnolor.maps.tiles;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapCallback;
import de.talnolor.maps.view.MapView;

/**
 * Moves the camera of a tile map view: centre, zoom level, a move with a callback at its end, and
 * zooming in on a point selected by a double tap.
 */
public class SelectionHandler {
    private final MapView mapView;
    private GeoPoint selection;

    public SelectionHandler(MapView mapView) {
        this.mapView = mapView;
    }

    public void setCenter(GeoPoint center) {
        mapView.setMapCenter(center);
    }

    public void setZoomLevel(int zoomLevel) {
        mapView.setZoomLevel(zoomLevel);
    }

    /**
     * Moves to the target; the callback is told once the move is done, unless a gesture cancelled
     * it first.
     */
    public void animateTo(GeoPoint target, MapCallback callback) {
        mapView.setMapAnimationCallback(callback);
        setCenter(target);
        mapView.post(new Runnable() {
            @Override
            public void run() {
                mapView.finishMapAnimation();
            }
        });
    }

    /**
     * Zooms in by one level on the given point, when the map can zoom in further.
     */
    public void selectAt(GeoPoint point, MapCallback callback) {
        selection = mapView.getZoomLevel() < mapView.getMaxZoomLevel() ? point : null;
        if (selection != null) {
            setZoomLevel(mapView.getZoomLevel() + 1);
            animateTo(point, callback);
        }
    }

    public boolean hasSelection() {
        return selection != null;
    }
}
