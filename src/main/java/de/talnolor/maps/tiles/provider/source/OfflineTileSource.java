/*
 * Supplies tiles for a TileMapSource layer. FILESYSTEM reads a stored file, and DOWNLOAD fetches
 * the layer's own URL for that tile. Unlike FileTileSource, a stored file has no age limit, so it
 * is used for as long as it exists. save stores downloaded tiles in a directory named after
 * getName below the given directory.
 */
package de.talnolor.maps.tiles.provider.source;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.drawable.TileKey;
import de.talnolor.maps.tiles.TileConfig;
import de.talnolor.maps.tiles.provider.TileSourceType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;

/**
 * Tiles of an additional map layer (a TileMapSource): downloaded from the layer's tile URLs and
 * kept as files below the map view's tile directory.
 */
public class OfflineTileSource extends TileSource {
    private final TileMapSource map;
    private final File directory;

    public OfflineTileSource(Context context, TileMapSource map, LruCache<TileKey, Bitmap> cache, File writer) {
        super(context, TileConfig.getTilesMinZoom(), TileConfig.getTilesMaxZoom(), map.getMinZoom());
        this.map = map;
        this.directory = new File(writer, getName());
    }

    @Override
    public String getName() {
        // The name is built from hex hashes of the layer's class name and of the layer object. It
        // keys this layer's tile cache entries and also names its directory.
        return "layer" + Integer.toHexString(map.getClass().getName().hashCode()) + Integer.toHexString(map.hashCode());
    }

    private File getFile(int zoom, int x, int y) {
        return new File(directory, zoom + File.separator + x + File.separator + y + TileConfig.getTileFileExtension());
    }

    @Override
    public byte[] load(TileSourceType type, int zoom, int x, int y) throws IOException {
        // The file is used whenever it exists, without any age check.
        if (type == TileSourceType.FILESYSTEM && getFile(zoom, x, y).exists()) {
            return readAll(new FileInputStream(getFile(zoom, x, y)));
        } else if (type == TileSourceType.DOWNLOAD) {
            URL url = map.getTileUrl(zoom, x, y);
            // A layer that gives no URL for a tile yields null, the same result as a tile that no
            // source has.
            return url != null ? FileTileSource.download(context, url.toString()) : null;
        }
        return null;
    }

    @Override
    public void save(int zoom, int x, int y, byte[] data) throws IOException {
        writeFile(getFile(zoom, x, y), data);
    }
}
