/*
 * Converts between geographic points and screen or world pixel positions, at the current zoom or a
 * given one, and reports tile sizes, world extent and visible bounds.
 */
package de.talnolor.maps.tiles;

import android.graphics.Point;
import android.graphics.Rect;

import de.talnolor.data.GeoPoint;

public interface MapProjection {
    GeoPoint toGeoPoint(float screenX, float screenY);
    GeoPoint toGeoPointAtZoom(float screenX, float screenY, int zoomLevel);
    Point toScreenPoint(GeoPoint geoPoint, Point result);
    Point toScreenPointAtZoom(GeoPoint geoPoint, Point result, int zoomLevel);
    float toWorldUnits(float displayUnits);
    int getZoomLevel();
    int getDefaultTileSize();
    int getTileSize(int z);
    Rect getVisibleBounds();
    double getWorldWidth();
    double getWorldHeight();
}
