/*
 * Starts the live map's loops and extras on RESUME only if the controller is enabled, and stops
 * them on every PAUSE without touching the enabled flag, so the next resume restores the same
 * state.
 */
package de.talnolor.maps.hints;

import de.talnolor.maps.layer.LifecycleState;
import de.talnolor.maps.layer.MapStateEvent;
import de.talnolor.maps.listener.MapStateListener;

class LiveMapLifecycleListener implements MapStateListener {

	final LiveMapController controller;

	LiveMapLifecycleListener(LiveMapController ctl) {
		controller = ctl;
	}

	@Override
	public void onStateChanged(MapStateEvent event) {
		if (event.getState() == LifecycleState.RESUME) {
			if (controller.isEnabled()) {
				controller.setActive(true);
			}
		} else if (event.getState() == LifecycleState.PAUSE) {
			controller.setActive(false);
		}
	}

}
