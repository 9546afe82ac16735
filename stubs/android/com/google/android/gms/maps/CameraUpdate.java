package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Maps' CameraUpdate: a camera move, worked out against the map it is applied
 * to (its current camera and view size).
 */
public abstract class CameraUpdate {
    abstract CameraPosition apply(GoogleMap map);
}
