package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Circle: remove() removes it, setVisible(boolean) shows or hides it.
 * The stand-in map draws no circles.
 */
public class Circle {
    boolean visible = true;
    boolean removed;

    public void remove() {
        removed = true;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
