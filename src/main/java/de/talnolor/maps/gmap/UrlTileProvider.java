package de.talnolor.maps.gmap;

import de.talnolor.maps.TileMapSource;

import java.net.URL;

/**
 * Tile provider, loading a tile from the URL given by the tile source.
 */
class UrlTileProvider extends com.google.android.gms.maps.model.UrlTileProvider {
	final GoogleMapFragment outer;
	final TileMapSource tileSource;

	/**
	 * Constructor for UrlTileProvider
	 *
	 * @param tileWidth  The width of the tile images to construct
	 * @param tileHeight The height of the tile images to construct
	 */
	UrlTileProvider(GoogleMapFragment outer, int tileWidth, int tileHeight,
					TileMapSource tileSource) {
		super(tileWidth, tileHeight);
		this.outer = outer;
		this.tileSource = tileSource;
	}

	/**
	 * Returns a {@link URL} representing a tile image.
	 */
	@Override
	public URL getTileUrl(int x, int y, int zoom) {
		// The source receives zoom first, then x and y, which differs from this method's own
		// argument order.
		return tileSource.getTileUrl(zoom, x, y);
	}
}
