package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' OnMapReadyCallback: onMapReady(map) once the map exists.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
