/*
 * Passes touches on the flyout view through to another view, shifting x by the flyout's left edge
 * so the coordinates fit the target.
 */
package de.talnolor.maps.hints;

import android.view.MotionEvent;
import android.view.View;

class ForwardingTouchListener implements View.OnTouchListener {

	final FlyoutController controller;
	private View target;

	ForwardingTouchListener(FlyoutController ctl, View forwarding) {
		controller = ctl;
		target = forwarding;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// adjust x position
		event.setLocation(event.getX() + controller.flyoutView.getLeft(), event.getY());
		// forward to map
		target.dispatchTouchEvent(event);
		// Always consumes the event, so the touched view never handles it itself.
		return true;
	}

}
