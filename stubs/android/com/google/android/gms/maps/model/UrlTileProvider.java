package com.google.android.gms.maps.model;

import java.net.URL;

/**
 * Stand-in for Google Maps' UrlTileProvider: getTileUrl(x, y, zoom) gives the URL of a tile.
 */
public abstract class UrlTileProvider extends n {
    public UrlTileProvider(int width, int height) {
        super(width, height);
    }

    public abstract URL getTileUrl(int x, int y, int zoom);

    @Override
    public final URL b(int x, int y, int zoom) {
        return getTileUrl(x, y, zoom);
    }
}
