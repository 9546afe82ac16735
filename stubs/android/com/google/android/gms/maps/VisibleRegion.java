package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Maps' VisibleRegion: e = the bounds the map view shows.
 */
public final class VisibleRegion {
    public final LatLngBounds e;

    VisibleRegion(LatLngBounds bounds) {
        e = bounds;
    }
}
