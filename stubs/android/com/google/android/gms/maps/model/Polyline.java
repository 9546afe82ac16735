package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' Polyline: remove() removes it; width, z-index, colour, visibility
 * and points.
 */
public class Polyline {
    private final GoogleMap map;
    List<LatLng> points;
    float width, zIndex;
    int color;
    boolean visible;

    public Polyline(GoogleMap map, PolylineOptions options) {
        this.map = map;
        points = new ArrayList<>(options.points);
        width = options.width;
        zIndex = options.zIndex;
        color = options.color;
        visible = options.visible;
    }

    public void remove() {
        map.remove(this);
    }

    public void setWidth(float width) {
        this.width = width;
        map.changed();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.changed();
    }

    public float getWidth() {
        return width;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        map.changed();
    }

    public int getColor() {
        return color;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        map.changed();
    }

    /**
     * Returns the held list itself, so edits change the line without a redraw, while Google Maps
     * returns a copy.
     */
    public List<LatLng> getPoints() {
        return points;
    }
}
