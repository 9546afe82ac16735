package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' Marker (ProGuard method names): a point the stand-in map keeps and
 * draws as a dot. a() removes it, a(boolean) shows or hides it, b(boolean) makes it clickable,
 * c(boolean) draggable, e() opens its info window.
 */
public class Marker {
    private final GoogleMap map;
    LatLng position;
    BitmapDescriptor icon;
    String title;
    float anchorU, anchorV, rotation, alpha;
    boolean visible, clickable, draggable, infoWindowShown;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        position = options.position;
        icon = options.icon;
        title = options.title;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        rotation = options.rotation;
        alpha = options.alpha;
        visible = options.visible;
        clickable = options.clickable;
        draggable = options.draggable;
    }

    public void a() {
        map.remove(this);
    }

    public LatLng b() {
        return position;
    }

    public String c() {
        return title;
    }

    public boolean d() {
        return infoWindowShown;
    }

    public void e() {
        infoWindowShown = true;
    }

    public boolean f() {
        return clickable;
    }

    public boolean g() {
        return draggable;
    }

    public float h() {
        return rotation;
    }

    public float i() {
        return alpha;
    }

    public void a(float rotation) {
        this.rotation = rotation;
        map.changed();
    }

    public void a(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void a(boolean visible) {
        this.visible = visible;
        map.changed();
    }

    public void b(boolean clickable) {
        this.clickable = clickable;
    }

    public void c(boolean draggable) {
        this.draggable = draggable;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.changed();
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.changed();
    }

    public boolean isVisible() {
        return visible;
    }
}
