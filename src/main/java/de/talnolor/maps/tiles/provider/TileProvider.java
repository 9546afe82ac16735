package de.talnolor.maps.tiles.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.LruCache;

import de.talnolor.maps.drawable.TileKey;
import de.talnolor.maps.drawable.TileStatus;
import de.talnolor.maps.tiles.InvalidationHandler;
import de.talnolor.maps.tiles.TileConfig;
import de.talnolor.maps.tiles.provider.source.TileSource;
import de.talnolor.maps.view.MapView;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands the tile images of a tile source to a map view. A tile not yet in the view's tile cache is
 * loaded in the background from the enabled source types (zip file, tile files, download; a
 * download is kept as a file when files are enabled too), then the view is redrawn.
 */
public class TileProvider {
    private final MapView mapView;
    private final LruCache<TileKey, Bitmap> cache;
    private final InvalidationHandler invalidation;
    private final Set<TileSourceType> sourceTypes = Collections.synchronizedSet(EnumSet.noneOf(TileSourceType.class));
    private final Set<TileKey> loading = Collections.synchronizedSet(new HashSet<TileKey>());
    private final ExecutorService executor = Executors.newFixedThreadPool(TileConfig.getTilesDownloadThreads());
    private volatile TileSource source;

    public TileProvider(Context context, TileSource source, MapView mapView) {
        this.mapView = mapView;
        this.source = source;
        cache = mapView.getTileCache();
        invalidation = new InvalidationHandler(mapView);
    }

    public void enableSource(TileSourceType type) {
        sourceTypes.add(type);
    }

    public void setTileSource(TileSource source) {
        this.source = source;
    }

    public TileSource getTileSource() {
        return source;
    }

    /**
     * Whether this provider can show tiles: it has a source and a way to load from it.
     */
    public boolean isVisible() {
        return source != null && !sourceTypes.isEmpty();
    }

    public boolean isDownloading() {
        return !loading.isEmpty();
    }

    /**
     * The tile's image, or null while it is being loaded or when no source has it.
     */
    public Bitmap getTile(int zoom, int x, int y) {
        final TileSource tileSource = source;
        if (tileSource == null || zoom < tileSource.getMinZoom() || zoom > tileSource.getMaxZoom()) {
            return null;
        }
        final TileKey key = new TileKey(tileSource.getName(), zoom, x, y);
        Bitmap tile = cache.get(key);
        if (tile == null && loading.add(key)) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    load(tileSource, key);
                }
            });
        }
        return tile;
    }

    private void load(TileSource tileSource, TileKey key) {
        try {
            for (TileSourceType type : TileSourceType.values()) {
                if (!sourceTypes.contains(type)) {
                    continue;
                }
                byte[] data = tileSource.load(type, key.getLevel(), key.getColumn(), key.getRow());
                Bitmap tile = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
                if (tile != null) {
                    if (type == TileSourceType.DOWNLOAD && sourceTypes.contains(TileSourceType.FILESYSTEM)) {
                        tileSource.save(key.getLevel(), key.getColumn(), key.getRow(), data);
                    }
                    cache.put(key, tile);
                    invalidation.postStatus(TileStatus.SUCCESS);
                    return;
                }
            }
            invalidation.postStatus(TileStatus.FAIL);
        } catch (Exception e) {
            Log.w("TileProvider", "tile " + key + ": " + e);
            invalidation.postStatus(TileStatus.FAIL);
        } finally {
            loading.remove(key);
        }
    }
}
