/*
 * Serves tiles of one named tile set from a zip file in the app's external "tiles" files
 * directory, and only for requests of the zip file kind of source. Each load opens the archive,
 * reads one entry and closes it again, so no file stays open between calls.
 */
package de.talnolor.maps.tiles.provider.source;

import android.content.Context;

import de.talnolor.maps.tiles.provider.TileSourceType;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Tiles of a plan from its downloaded zip file ("tiles/<name>.zip" in the external files), entries
 * "zoom/x/y.png".
 */
public class ZipTileSource extends TileSource {
    private final String name;

    public ZipTileSource(Context context, int minZoom, int maxZoom, int size, String name) {
        super(context, minZoom, maxZoom, size);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public byte[] load(TileSourceType type, int zoom, int x, int y) throws IOException {
        File zip = new File(context.getExternalFilesDir("tiles"), name + ".zip");
        if (type != TileSourceType.ZIPFILE || !zip.exists()) {
            return null;
        }
        ZipFile zipFile = new ZipFile(zip);
        try {
            // For zoom 12, x 2200, y 1343 the entry looked up is "12/2200/1343.png"; a missing
            // entry gives null, not an error.
            ZipEntry entry = zipFile.getEntry(zoom + File.separator + x + File.separator + y + ".png");
            if (entry == null) {
                return null;
            }
            return readAll(zipFile.getInputStream(entry));
        } finally {
            zipFile.close();
        }
    }
}
