package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name o: OnMarkerClickListener:
 * b(marker) when a marker is tapped; true consumes the tap.
 */
public interface o {
    boolean b(Marker marker);
}
