package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' Projection (what the map's g() returns): screen point of a position
 * (toScreenLocation, a(LatLng)) and a() the visible region, in the map's Web Mercator view.
 */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        return map.toScreen(point);
    }

    public Point a(LatLng point) {
        return toScreenLocation(point);
    }

    public VisibleRegion a() {
        LatLng northWest = map.fromScreen(0, 0);
        LatLng southEast = map.fromScreen(map.getWidth(), map.getHeight());
        return new VisibleRegion(new LatLngBounds(new LatLng(southEast.a, northWest.b),
                new LatLng(northWest.a, southEast.b)));
    }
}
