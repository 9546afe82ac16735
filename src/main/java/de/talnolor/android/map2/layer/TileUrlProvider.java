/*
 * Supplies the pixel size of tiles and the URL of each tile addressed by zoom, x and y.
 */
package de.talnolor.android.map2.layer;

import java.net.URL;

public interface TileUrlProvider {
	public int getTileWidth();

	public int getTileHeight();

	public URL getTileUrl(int zoom, int x, int y);
}
