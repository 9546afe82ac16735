/*
 * UrlTileProvider that passes every tile URL request on to a TileUrlProvider, with the tile width
 * and height given at construction.
 */
package de.talnolor.android.map2.googlemaps;

import java.net.URL;

import com.google.android.gms.maps.model.UrlTileProvider;

import de.talnolor.android.map2.layer.TileUrlProvider;

class LayerTileProvider extends UrlTileProvider
{
    final GoogleMapController controller;
    final TileUrlProvider urlProvider;

    LayerTileProvider(GoogleMapController controller,
            int width, int height, TileUrlProvider urlProvider)
    {
        super(width, height);
        this.controller = controller;
        this.urlProvider = urlProvider;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom)
    {
        // Google Maps passes x, y and zoom, while the TileUrlProvider takes zoom first, so the
        // arguments are reordered here.
        return urlProvider.getTileUrl(zoom, x, y);
    }
}
