package com.google.android.gms.maps.model;

import java.net.URL;

/**
 * Stand-in for Google Maps' UrlTileProvider under its ProGuard name n: b(x, y, zoom) gives the
 * URL of a tile of the given size.
 */
public abstract class n implements TileProvider {
    private final int width;
    private final int height;

    public n(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract URL b(int x, int y, int zoom);
}
