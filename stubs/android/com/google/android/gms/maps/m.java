package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name m: OnMapClickListener:
 * a(point) when the map is tapped.
 */
public interface m {
    void a(LatLng point);
}
