package de.talnolor.home.view;

import de.talnolor.location.LocationInfo;

/**
 * HomeModuleAdapter calls this on every implementing module view for each location fix.
 */
public interface PositionListener {
	/**
	 * Called when the current position of the mobile device has changed.
	 *
	 * @param locationInfo The new location of the device.
	 */
	void onPositionChanged(LocationInfo locationInfo);
}
