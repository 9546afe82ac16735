/*
 * Gives a tile provider the bytes of one tile. For FILESYSTEM it reads a cached file that is
 * younger than the configured cache duration. For DOWNLOAD it fetches from the plan URL when a
 * base URI is set. Any other type yields null. save writes downloaded bytes to the same path that
 * FILESYSTEM reads, and download is also used by OfflineTileSource.
 */
package de.talnolor.maps.tiles.provider.source;

import android.content.Context;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.maps.tiles.TileConfig;
import de.talnolor.maps.tiles.provider.TileSourceType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Tiles of a plan, downloaded from baseUri + "/zoom/x/y.png" and kept as files in the tile cache
 * directory until their cache duration has passed.
 */
public class FileTileSource extends TileSource {
    private final String name;
    private final String baseUri;

    public FileTileSource(Context context, int minZoom, int maxZoom, int size, String name, String baseUri) {
        super(context, minZoom, maxZoom, size);
        this.name = name;
        this.baseUri = baseUri;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The path is tilesCacheDir/name/zoom/x/y plus the tile extension, so zoom 3, x 4, y 5 of plan
     * "p" gives p/3/4/5 with that extension.
     */
    File getFile(int zoom, int x, int y) {
        return new File(TileConfig.getTilesCacheDir(context), name + File.separator + zoom + File.separator + x
                + File.separator + y + TileConfig.getTileFileExtension());
    }

    String getUrl(int zoom, int x, int y) {
        return baseUri + "/" + zoom + "/" + x + "/" + y + ".png";
    }

    @Override
    public byte[] load(TileSourceType type, int zoom, int x, int y) throws IOException {
        if (type == TileSourceType.FILESYSTEM) {
            File file = getFile(zoom, x, y);
            // Converts days to milliseconds: WEEK is 7 × 86,400,000 = 604,800,000. The 24L keeps
            // the product in long, since YEAR (31,536,000,000) would overflow an int.
            long maxAge = TileConfig.getTilesMaxFileCache().getValue() * 24L * 60 * 60 * 1000;
            // A missing or stale file returns null, so the provider goes on to the next enabled
            // type.
            if (!file.exists() || System.currentTimeMillis() - file.lastModified() > maxAge) {
                return null;
            }
            return readAll(new FileInputStream(file));
        } else if (type == TileSourceType.DOWNLOAD && baseUri != null) {
            return download(context, getUrl(zoom, x, y));
        }
        return null;
    }

    static byte[] download(Context context, String url) throws IOException {
        try {
            return new HttpFetcher(context).request(url);
        } catch (TalnolorNetworkException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    @Override
    public void save(int zoom, int x, int y, byte[] data) throws IOException {
        writeFile(getFile(zoom, x, y), data);
    }
}
