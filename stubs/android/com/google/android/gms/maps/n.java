package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name n: OnMapLongClickListener:
 * b(point) when the map is long-pressed.
 */
public interface n {
    void b(LatLng point);
}
