package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' GroundOverlay: an image over given bounds; a() removes it,
 * a(boolean) shows or hides it.
 */
public class GroundOverlay {
    private final GoogleMap map;
    final GroundOverlayOptions options;
    boolean visible = true;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public void a() {
        map.remove(this);
    }

    public void a(boolean visible) {
        this.visible = visible;
        map.changed();
    }
}
