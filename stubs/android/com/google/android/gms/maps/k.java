package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Stand-in for Google Maps' listener interface under its ProGuard name k: OnCameraChangeListener:
 * a(position) after each camera change.
 */
public interface k {
    void a(CameraPosition position);
}
