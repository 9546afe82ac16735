package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name p: OnMarkerDragListener:
 * c(marker) drag start, d(marker) dragging, e(marker) drag end.
 */
public interface p {
    void c(Marker marker);

    void d(Marker marker);

    void e(Marker marker);
}
