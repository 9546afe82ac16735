/*
 * Finishes a flyout slide-out: when the animation this listener is attached to ends, the
 * controller's flyout view is set to GONE and then reset, while start and repeat callbacks do
 * nothing.
 */
package de.talnolor.maps.hints;

import android.view.View;
import android.view.animation.Animation;

class FlyoutAnimationListener implements Animation.AnimationListener {

	final FlyoutController controller;

	FlyoutAnimationListener(FlyoutController ctl) {
		controller = ctl;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		controller.flyoutView.setVisibility(View.GONE);
		controller.flyoutView.reset();
	}
}
