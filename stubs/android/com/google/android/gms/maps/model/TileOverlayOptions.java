package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' TileOverlayOptions: the tile provider and the z-index.
 */
public final class TileOverlayOptions {
    TileProvider provider;
    float zIndex;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        this.provider = provider;
        return this;
    }

    public TileOverlayOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }
}
