/*
 * Reads tile settings from the shared AppConfig, each with a built-in default: animation duration
 * 500, zoom range 0 to 22, 8 filesystem threads, 4 download threads, 4 zip threads and a file
 * cache duration of CacheDuration.YEAR. The file extension and the cache directory, a tiles folder
 * under the context's cache directory, are fixed.
 */
package de.talnolor.maps.tiles;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.drawable.CacheDuration;

import java.io.File;

public class TileConfig {
	public static int getTilesAnimationDuration() {
		return AppConfig.getInstance2().getInt("TILES_ANIMATION_DURATION", 500);
	}

	public static int getTilesMinZoom() {
		return AppConfig.getInstance2().getInt("TILES_MINIMUM_ZOOMLEVEL", 0);
	}

	public static int getTilesMaxZoom() {
		return AppConfig.getInstance2().getInt("TILES_MAXIMUM_ZOOMLEVEL", 22);
	}

	public static int getTilesFilesystemThreads() {
		return AppConfig.getInstance2().getInt("TILES_THREADS_FILESYSTEM", 8);
	}

	public static int getTilesDownloadThreads() {
		return AppConfig.getInstance2().getInt("TILES_THREADS_DOWNLOAD", 4);
	}

	public static int getTilesZipThreads() {
		return AppConfig.getInstance2().getInt("TILES_THREADS_ZIP", 4);
	}

	public static CacheDuration getTilesMaxFileCache() {
		// The duration is stored as its int value and turned back into a CacheDuration with
		// fromValue.
		return CacheDuration.fromValue(AppConfig.getInstance2().getInt("TILES_MAX_FILE_CACHE", CacheDuration.YEAR.getValue()));
	}

	public static String getTileFileExtension() {
		return ".tile";
	}

	public static File getTilesCacheDir(Context context) {
		return new File(context.getCacheDir()  + File.separator + "tiles");
	}
}
