package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' LatLngBounds: a = south-west corner, b = north-east corner;
 * a(LatLng) tells whether a point lies inside.
 */
public final class LatLngBounds {
    public final LatLng a;
    public final LatLng b;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        a = southwest;
        b = northeast;
    }

    public boolean a(LatLng point) {
        return point.a >= a.a && point.a <= b.a && point.b >= a.b && point.b <= b.b;
    }
}
