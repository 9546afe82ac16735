package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' GoogleMapOptions: zoomControlsEnabled(boolean) is the one option the
 * callers set; the stand-in map keeps it.
 */
public final class GoogleMapOptions {
    boolean zoomControlsEnabled;

    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
        return this;
    }
}
