package de.talnolor.maps.tiles.provider.source;

import android.content.Context;

import de.talnolor.maps.tiles.provider.TileSourceType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A set of map tiles (zoom range and tile size in pixels) and the ways to get one tile's image
 * data.
 */
public abstract class TileSource {
    protected final Context context;
    private final int minZoom;
    private final int maxZoom;
    private final int size;

    protected TileSource(Context context, int minZoom, int maxZoom, int size) {
        this.context = context;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.size = size;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public int getSize() {
        return size;
    }

    /**
     * Name of the tile set, part of each tile's cache key.
     */
    public abstract String getName();

    /**
     * The image data of a tile from the given kind of source, or null when that source does not
     * have it.
     */
    public abstract byte[] load(TileSourceType type, int zoom, int x, int y) throws IOException;

    /**
     * Reads a stream to its end and closes it.
     */
    protected static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Writes tile data to a file, creating its directory.
     */
    protected static void writeFile(File file, byte[] data) throws IOException {
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new IOException("cannot create " + file.getParent());
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Keeps downloaded tile data on the device; sources without tile files keep nothing.
     */
    public void save(int zoom, int x, int y, byte[] data) throws IOException {
    }
}
