package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' GroundOverlay: an image over given bounds; remove() removes it,
 * setVisible(boolean) shows or hides it.
 */
public class GroundOverlay {
    private final GoogleMap map;
    final GroundOverlayOptions options;
    boolean visible = true;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        map.changed();
    }
}
