/*
 * Background task that sleeps about one second, continuing early if interrupted, then posts
 * MapCreateRunnable to the UI thread.
 */
package de.talnolor.home.view;

class MapLoadRunnable implements Runnable {
	final HomeModuleMapView mapView;

	MapLoadRunnable(HomeModuleMapView mapView) {
		this.mapView = mapView;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
			/* no-op */
		}

		mapView.controller.getTalnolorApp().runOnUiThread(new MapCreateRunnable(this));
	}
}
