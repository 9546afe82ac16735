/*
 * Applies a flyout state change from the current state towards a target: from OPENED it either
 * starts flyinAnimation or swaps the content, in EXPANDED it tells the flyout it is shown, and
 * from any other state towards a non-CLOSED target it deactivates the flyout and plays a slide
 * whose end hides and resets the view. Each run then reschedules refreshes, dismisses any pending
 * flyout and clears the updated flag.
 */
package de.talnolor.maps.hints;

import android.view.View;
import android.view.animation.Animation;

import de.talnolor.maps.flyout.SlideAnimation;

class StateTransitionTask implements Runnable {

	final FlyoutController controller;
	final MapState targetState;

	StateTransitionTask(FlyoutController ctl, MapState state) {
		controller = ctl;
		targetState = state;
	}

	@Override
	public void run() {
		switch (controller.state) {
			case OPENED:
				if (targetState == MapState.CLOSED) {
					controller.flyoutView.setVisibility(View.VISIBLE);
					controller.flyoutView.startAnimation(controller.flyinAnimation);
				} else if (targetState == MapState.EXPANDED) {
					// updated decides which flyout is told it is hidden: the pending one when set,
					// the current one when not.
					if (controller.pendingFlyout != null && controller.updated) {
						controller.pendingFlyout.onHide();
					}
					if (controller.flyout != null && !controller.updated) {
						controller.flyout.onHide();
					}
					controller.flyoutView.reset();
					if (controller.flyout != null && controller.updated) {
						controller.updateContent();
					}
				}
				break;
			case EXPANDED:
				if (controller.flyout != null) {
					controller.flyout.onShow();
				}
				break;
			default:
				if (targetState != MapState.CLOSED) {
					if (controller.flyout != null) {
						controller.flyout.onActiveChanged(false);
					}
					Animation anim = new SlideAnimation(0, 0f, 0, controller.flyoutView.getSlideOffset(),
							controller.flyoutView.getSlideOffset());
					anim.setAnimationListener(new FlyoutAnimationListener(controller));
					controller.flyoutView.startAnimation(anim);
				}
				break;
		}
		// bookkeeping
		controller.stateHandler.schedule();
		if (controller.pendingFlyout != null) {
			controller.pendingFlyout.onDismiss();
		}
		controller.pendingFlyout = null;
		controller.updated = false;
	}

}
