/*
 * Implements spherical Web Mercator on a square world whose pixel size is the density-scaled tile
 * size times two to the power of the zoom. Forward conversions clamp latitude and longitude, then
 * place points between 0 and the world size, counted from the top-left; the inverse conversions
 * reverse these formulas without clamping. Screen conversions depend on the view's size, map
 * center and screen rect, and return null while the view has no width or height.
 */
package de.talnolor.maps.tiles;

import android.graphics.Point;
import android.graphics.Rect;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;
import de.talnolor.util.GeoUtils;

public class WebMercatorProjection implements MapProjection {
    /**
     * The latitude bounds are where the Mercator square ends, so clamping keeps y between 0 and
     * the world size.
     */
    private static double minLatitude = -85.05112878;
    private static double maxLatitude = 85.05112878;
    private static double minLongitude = -180;
    private static double maxLongitude = 180;
    private int tileSize = 256;

    private final MapView mapView;

    public WebMercatorProjection(MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public int getZoomLevel() {
        return mapView.getCurrentZoomLevel(false);
    }

    @Override
    public int getDefaultTileSize() {
        // Scales the base size to pixels and rounds: 256 at density 2 gives 512, at density 1.5
        // gives 384.
        return (int) (tileSize * mapView.getContext().getResources().getDisplayMetrics().density + 0.5);
    }

    @Override
    public int getTileSize(int z) {
        // The world's pixel size at zoom z. With 512 at z = 3 it is 4096. A size past the int range
        // (512 at z = 22) gives Integer.MAX_VALUE.
        return (int) Math.min(Integer.MAX_VALUE, (long) getDefaultTileSize() << z);
    }

    private double getWorldSize(int z) {
        // Computed as a double from a long shift, so a world of 512 at z = 22 (2147483648) does
        // not overflow int.
        return (double) getDefaultTileSize() * (1L << z);
    }

    @Override
    public Rect getVisibleBounds() {
        return this.mapView.getScreenRect(null);
    }

    private double getGroundResolution(double latitude, int zoom) {
        latitude = clamp(latitude, minLatitude, maxLatitude);
        // Meters per pixel: the equator's value shrinks with the cosine of latitude, so at
        // latitude 60 it is half as large.
        return Math.cos(latitude * Math.PI / 180) * GeoUtils.earthCircumference / getWorldSize(zoom);
    }

    @Override
    public double getWorldWidth() {
        return maxLongitude - minLongitude;
    }

    @Override
    public double getWorldHeight() {
        return maxLatitude - minLatitude;
    }

    @Override
    public GeoPoint toGeoPoint(float x, float y) {
        return toGeoPointAtZoom(x, y, getZoomLevel());
    }

    @Override
    public GeoPoint toGeoPointAtZoom(float x, float y, int zoom) {
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            Rect visibleBounds = mapView.getScreenRect(null);
            // The screen rect is centered on the world's middle, so adding half the world moves it
            // to top-left pixels: with a world of 512 and left at -256, x = 0 gives pixel 0 and
            // longitude -180.
            int correction = (int) (getWorldSize(zoom) / 2);
            double pixelX = visibleBounds.left + correction;
            double pixelY = visibleBounds.top + correction;

            return new GeoPoint(yToLatitude(pixelY + y, zoom), xToLongitude(pixelX + x, zoom));
        }
        return null;
    }

    @Override
    public float toWorldUnits(float displayUnits) {
        // Coordinates are in microdegrees, hence the division by 1e6. Dividing by meters per pixel
        // at the center's latitude turns 100 units at 2 meters per pixel into 50.
        return displayUnits / (float)getGroundResolution(mapView.getMapCenter().getY() / 1e6, getZoomLevel());
    }

    @Override
    public Point toScreenPoint(GeoPoint geoPoint, Point result) {
        if (mapView.getWidth() > 0 && mapView.getHeight() > 0) {
            if (result == null) {
                result = new Point();
            }

            final GeoPoint mapPoint = mapView.getMapCenter();
            // World pixel of the map center minus half the view, so results are relative to the
            // view's top-left; a width of 1080 halves to 540 by the shift.
            double offsetX = longitudeToX(mapPoint.getX() / 1e6, getZoomLevel()) - (mapView.getWidth() >> 1);
            double offsetY = latitudeToY(mapPoint.getY() / 1e6, getZoomLevel()) - (mapView.getHeight() >> 1);

            result.x = (int) (longitudeToX(geoPoint.getX() / 1e6, getZoomLevel()) - offsetX);
            result.y = (int) (latitudeToY(geoPoint.getY() / 1e6, getZoomLevel()) - offsetY);
            return result;
        }
        return null;
    }

    @Override
    public Point toScreenPointAtZoom(GeoPoint geoPoint, Point result, int zoomLevel) {
        // Does not need the view to be laid out; the result is a world pixel shifted so the
        // world's middle is 0. At a world size of 256, latitude 0 and longitude 0 give 128, then
        // 0.
        if (result == null) {
            result = new Point();
        }

        result.x = (int) longitudeToX(geoPoint.getX() / 1e6, zoomLevel);
        result.y = (int) latitudeToY(geoPoint.getY() / 1e6, zoomLevel);

        int correction = (int) (-getWorldSize(zoomLevel) / 2);
        result.offset(correction, correction);
        return result;
    }

    private double latitudeToY(double latitude, int zoom) {
        latitude = clamp(latitude, minLatitude, maxLatitude);
        double y = Math.sin(latitude * (Math.PI / 180));
        // The equator maps to 0.5 and northern latitudes to smaller values, so y grows southward.
        y = 0.5 - (Math.log((1 + y) / (1 - y)) / (4 * Math.PI));
        return y * getWorldSize(zoom);
    }

    private double yToLatitude(double y, int zoom) {
        // Inverts latitudeToY: y = 0 gives a normalized value of pi and about 85.05 degrees, the
        // top bound.
        double normalizedY = (0.5 - (y / getWorldSize(zoom))) * (2 * Math.PI);
        double exp = Math.exp(-normalizedY);
        return 90.0 - 2 * 180 * Math.atan(exp) / Math.PI;
    }

    private double longitudeToX(double longitude, int zoom) {
        longitude = clamp(longitude, minLongitude, maxLongitude);
        // Normalizes longitude to 0..1: 90 gives 0.75.
        double x = (longitude + 180) / 360;
        return x * getWorldSize(zoom);
    }

    private double xToLongitude(double x, int zoom) {
        double normalizedX = (x / getWorldSize(zoom)) - 0.5;
        // Not clamped, so x outside the world gives longitudes beyond 180 or below -180.
        return 360 * normalizedX;
    }

    private double clamp(double x, double minValue, double maxValue) {
        return Math.min(Math.max(x, minValue), maxValue);
    }
}
