package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Circle: a() removes it, a(boolean) shows or hides it. The stand-in map
 * draws no circles.
 */
public class Circle {
    boolean visible = true;
    boolean removed;

    public void a() {
        removed = true;
    }

    public void a(boolean visible) {
        this.visible = visible;
    }
}
