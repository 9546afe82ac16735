package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * Stand-in for Google Maps' TileOverlay: remove() removes it from the map, clearTileCache()
 * clears its tile cache (the stand-in map holds no tiles).
 */
public class TileOverlay {
    private final GoogleMap map;
    final TileProvider provider;
    final float zIndex;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.map = map;
        provider = options.provider;
        zIndex = options.zIndex;
    }

    public void remove() {
        map.remove(this);
    }

    public void clearTileCache() {
        map.changed();
    }

    public TileProvider getTileProvider() {
        return provider;
    }
}
