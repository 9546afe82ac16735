package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' MarkerOptions: a(boolean) visible (default true), b(boolean)
 * clickable, c(boolean) draggable, a(float) rotation, b(float) alpha, a(float, float) anchor,
 * b(float, float) info window anchor, a(String) title.
 */
public final class MarkerOptions {
    LatLng position = new LatLng(0, 0);
    BitmapDescriptor icon;
    String title;
    float anchorU = 0.5f, anchorV = 1f, rotation, alpha = 1f;
    boolean visible = true, clickable = true, draggable;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions a(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions a(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions b(float u, float v) {
        return this;
    }

    public MarkerOptions a(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public MarkerOptions b(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public MarkerOptions a(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions b(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public MarkerOptions c(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
