/*
 * Drawn as a dot that ignores icon, anchor, rotation and alpha, and showInfoWindow only sets a
 * flag, where Google Maps renders each and opens a window.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' Marker: a point the stand-in map keeps and draws as a dot. remove()
 * removes it, setVisible(boolean) shows or hides it, setClickable(boolean) makes it clickable,
 * setDraggable(boolean) draggable, showInfoWindow() opens its info window.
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

    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isClickable() {
        return clickable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        map.changed();
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.changed();
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setDraggable(boolean draggable) {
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
