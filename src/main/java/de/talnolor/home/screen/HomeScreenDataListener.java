/*
 * Location callback registered by HomeScreenFragment.attachToDialog; a found location is forwarded
 * through the fragment's adapter to position-aware module views, while timeout, error and stop are
 * ignored.
 */
package de.talnolor.home.screen;

import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

class HomeScreenDataListener implements LocationCallback2 {
	final HomeScreenFragment screen;

	HomeScreenDataListener(HomeScreenFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onTimeout() {
	}

	@Override
	public void onLocationFound(LocationInfo locationInfo) {
		screen.adapter.dispatchPosition(locationInfo);
	}

	@Override
	public void onError(LocationError error) {

	}

	@Override
	public void onStop() {
	}

}
