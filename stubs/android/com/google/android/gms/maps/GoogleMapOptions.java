package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' GoogleMapOptions: c(boolean) is the one option the callers set; the
 * stand-in map keeps it.
 */
public final class GoogleMapOptions {
    boolean option;

    public GoogleMapOptions c(boolean option) {
        this.option = option;
        return this;
    }
}
