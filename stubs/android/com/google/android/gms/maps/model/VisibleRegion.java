package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' VisibleRegion: latLngBounds = the bounds the map view shows.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds bounds) {
        latLngBounds = bounds;
    }
}
