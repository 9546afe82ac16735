package de.talnolor.maps.camera;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapCallback;

/**
 * Describes a camera move on a map: the points to show (one point to centre on, several to fit
 * into view), and optionally zoom, bearing and tilt, whether the move is animated and a callback
 * for its end. Unset values stay null, so the map keeps its current ones.
 */
public class CameraBuilder {

    private GeoPoint[] points;
    private Float zoom;
    private Float bearing;
    private Float tilt;
    private boolean animated;
    private boolean fullExtent;
    private MapCallback callback;

    public CameraBuilder setPoints(GeoPoint... points) {
        this.points = points;
        return this;
    }

    public GeoPoint[] getPoints() {
        return points;
    }

    public CameraBuilder setZoom(float zoom) {
        this.zoom = zoom;
        return this;
    }

    public Float getZoom() {
        return zoom;
    }

    public CameraBuilder setBearing(float bearing) {
        this.bearing = bearing;
        return this;
    }

    public Float getBearing() {
        return bearing;
    }

    public CameraBuilder setTilt(float tilt) {
        this.tilt = tilt;
        return this;
    }

    public Float getTilt() {
        return tilt;
    }

    public CameraBuilder setAnimated(boolean animated) {
        this.animated = animated;
        return this;
    }

    public boolean isAnimated() {
        return animated;
    }

    /**
     * Marks a move to the whole map area; the caller supplies that area as the points.
     */
    public CameraBuilder setFullExtent(boolean fullExtent) {
        this.fullExtent = fullExtent;
        return this;
    }

    public CameraBuilder setCallback(MapCallback callback) {
        this.callback = callback;
        return this;
    }

    public MapCallback getCallback() {
        return callback;
    }

    /**
     * Whether the move targets the device's own location rather than the points. No caller asks
     * for that, so the points are always used.
     */
    public boolean useCurrentLocation() {
        return false;
    }
}
