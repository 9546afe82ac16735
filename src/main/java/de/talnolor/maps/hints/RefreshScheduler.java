/*
 * Refreshes the current flyout every 60 s on the main thread while the flyout is expanded or
 * opened: run calls onAttach and reschedules itself, and scheduling while the controller isn't
 * running or in another state cancels pending runs instead.
 */
package de.talnolor.maps.hints;

import android.os.Handler;
import android.os.Looper;

class RefreshScheduler implements Runnable {

	final FlyoutController controller;
	private Handler handler;

	RefreshScheduler(FlyoutController ctl) {
		controller = ctl;
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void run() {
		if (isExpandedOrOpened() && controller.flyout != null) {
			controller.flyout.onAttach();
			schedule();
		} else {
			handler.removeCallbacks(this);
		}
	}

	public void schedule() {
		scheduleDelayed(60000);
	}

	/**
	 * FlyoutLifecycleListener calls this on every lifecycle event to refresh without delay.
	 */
	public void scheduleNow() {
		scheduleDelayed(0);
	}

	private void scheduleDelayed(long delay) {
		if (isExpandedOrOpened() && controller.running) {
			handler.postDelayed(this, delay);
		} else {
			handler.removeCallbacks(this);
		}
	}

	private boolean isExpandedOrOpened() {
		return controller.getState() == MapState.EXPANDED || controller.getState() == MapState.OPENED;
	}

}
