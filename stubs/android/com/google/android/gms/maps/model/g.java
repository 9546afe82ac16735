package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' Polyline under its ProGuard name g, as the map's a(PolylineOptions)
 * returns it.
 */
public class g extends Polyline {
    public g(GoogleMap map, PolylineOptions options) {
        super(map, options);
    }
}
