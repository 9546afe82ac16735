/*
 * Animation listener that sets the given container to GONE once the animation ends, so the
 * container no longer occupies layout space; start and repeat events are ignored.
 */
package de.talnolor.ui.planner.connection;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Hides the container when the animation has ended
 */
class HideAfterAnimationListener implements Animation.AnimationListener {
    final ConnectionDetailsScreen planner;
    private ViewGroup container;

    public HideAfterAnimationListener(ConnectionDetailsScreen client, @NonNull ViewGroup container) {
        planner = client;
        this.container = container;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs after the last frame, so the container stays visible for the whole animation.
        container.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
