package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in for Google Maps' Projection (what the map's getProjection() returns): screen point of
 * a position (toScreenLocation) and getVisibleRegion(), in the map's Web Mercator view.
 */
public final class Projection {
    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng point) {
        return map.toScreen(point);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng northWest = map.fromScreen(0, 0);
        LatLng southEast = map.fromScreen(map.getWidth(), map.getHeight());
        return new VisibleRegion(new LatLngBounds(new LatLng(southEast.latitude, northWest.longitude),
                new LatLng(northWest.latitude, southEast.longitude)));
    }
}
