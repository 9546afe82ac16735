package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name v: OnMapReadyCallback:
 * a(map) once the map exists.
 */
public interface v {
    void a(c map);
}
