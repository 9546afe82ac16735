/*
 * Runs on the UI thread, posted by MapLoadRunnable, to build the preview map fragment, attach it
 * to the module view and show it.
 */
package de.talnolor.home.view;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.fragment2.MapFragment;

class MapCreateRunnable implements Runnable {
	final MapLoadRunnable loader;

	MapCreateRunnable(MapLoadRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		MapFragment mapFragment = new MapFragment("homescreen", loader.mapView.controller, null);
		mapFragment.clearMap();
		mapFragment.setPreviewClickListener(new MapClickListener(loader.mapView));
		// Must be assigned before showMapFragment, which returns without effect while mapFragment
		// is null.
		loader.mapView.mapFragment = mapFragment;
		loader.mapView.showMapFragment();
		if(loader.mapView.location != null) {
			mapFragment.setCamera(new CameraBuilder().setPoints(new GeoPoint[]{loader.mapView.location}).setZoom(15.0F));
		}
	}
}
