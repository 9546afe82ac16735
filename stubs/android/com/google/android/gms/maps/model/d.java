package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Circle under its ProGuard name d: a() removes it, a(boolean) shows or
 * hides it. The stand-in map draws no circles.
 */
public class d {
    boolean visible = true;
    boolean removed;

    public void a() {
        removed = true;
    }

    public void a(boolean visible) {
        this.visible = visible;
    }
}
