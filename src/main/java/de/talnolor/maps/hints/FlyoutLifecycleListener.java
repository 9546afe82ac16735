/*
 * Ties the flyout to the map lifecycle: RESUME marks the controller running and reattaches the
 * current flyout's fragment through the map's child fragment manager, PAUSE clears the running
 * flag, and every event then asks the refresh scheduler to run at once.
 */
package de.talnolor.maps.hints;

import de.talnolor.maps.layer.LifecycleState;
import de.talnolor.maps.layer.MapStateEvent;
import de.talnolor.maps.listener.MapStateListener;

class FlyoutLifecycleListener implements MapStateListener {

	final FlyoutController controller;

	FlyoutLifecycleListener(FlyoutController ctl) {
		controller = ctl;
	}

	@Override
	public void onStateChanged(MapStateEvent event) {
		if (event.getState() == LifecycleState.RESUME) {
			controller.running = true;
			if (controller.flyout != null && controller.flyout.getFragment() != null) {
				controller.flyoutView.setContentFragment(controller.flyout.getFragment(), controller.map
						.getChildFragmentManager());
			}
		} else if (event.getState() == LifecycleState.PAUSE) {
			controller.running = false;
		}
		// Runs for every state, so after a PAUSE this cancels pending refreshes, because
		// scheduleDelayed removes its callbacks while running is false.
		controller.stateHandler.scheduleNow();
	}

}
