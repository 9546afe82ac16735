package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' GoogleMap under its ProGuard name c: the map object a MapView and a
 * map fragment (ac) hand out.
 */
public class c extends GoogleMap {
    c(MapView view) {
        super(view);
    }
}
