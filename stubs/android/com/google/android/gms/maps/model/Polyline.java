package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' Polyline (ProGuard method names): a() removes it, a(float) / b()
 * width, b(float) / d() z-index, c() colour, a(boolean) / e() visibility.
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

    public void a() {
        map.remove(this);
    }

    public void a(float width) {
        this.width = width;
        map.changed();
    }

    public void a(boolean visible) {
        this.visible = visible;
        map.changed();
    }

    public float b() {
        return width;
    }

    public void b(float zIndex) {
        this.zIndex = zIndex;
        map.changed();
    }

    public int c() {
        return color;
    }

    public float d() {
        return zIndex;
    }

    public boolean e() {
        return visible;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        map.changed();
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
