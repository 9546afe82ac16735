package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' TileOverlay under its ProGuard name j, as the map's
 * a(TileOverlayOptions) returns it.
 */
public class j extends TileOverlay {
    public j(GoogleMap map, TileOverlayOptions options) {
        super(map, options);
    }
}
