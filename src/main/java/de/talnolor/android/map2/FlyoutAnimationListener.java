package de.talnolor.android.map2;

import android.view.View;
import android.view.animation.Animation;

/**
 * Listens to the hide animation of a map flyout: once it has run, the content is hidden, taking no
 * space when the flyout collapses and keeping it otherwise.
 */
class FlyoutAnimationListener implements Animation.AnimationListener {

    final MapFlyout flyout;

    FlyoutAnimationListener(MapFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        flyout.contentContainer.setVisibility(flyout.collapsed ? View.GONE : View.INVISIBLE);
    }
}
