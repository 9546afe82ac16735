/*
 * Main-thread task that applies a recomputed icon to an existing marker, skipped if the live map
 * was disabled after it was posted; a non-zero resource id wins over a bitmap, and with neither
 * the marker is left as it is.
 */
package de.talnolor.maps.hints;

import de.talnolor.maps.icon.IconResult;
import de.talnolor.maps.marker.MapMarker;

class MarkerUpdateTask implements Runnable {

	final LiveMapUpdater updater;
	final IconResult icon;
	final MapMarker marker;

	MarkerUpdateTask(LiveMapUpdater updater, IconResult icon, MapMarker marker) {
		this.updater = updater;
		this.icon = icon;
		this.marker = marker;
	}

	@Override
		public void run() {
			if (updater.controller.enabled) {
				if (icon.resourceId != 0)
					marker.setIconRes(icon.resourceId);
				else if (icon.bitmap != null)
					marker.setIcon(icon.bitmap);
			}
		}

}
