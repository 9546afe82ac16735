package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name l:
 * OnInfoWindowClickListener: a(marker) when a marker's info window is tapped.
 */
public interface l {
    void a(Marker marker);
}
