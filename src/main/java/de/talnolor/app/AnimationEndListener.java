/*
 * Reacts only to an animation's end; its start and repeat callbacks do nothing.
 */
package de.talnolor.app;

import android.view.animation.Animation;

/**
 * Ends a column scroll animation: scrolling is enabled again, then the follow-up task runs.
 */
class AnimationEndListener implements Animation.AnimationListener {

    final TalnolorBaseApp app;
    final Runnable runDone;

    AnimationEndListener(TalnolorBaseApp app, Runnable runDone) {
        this.app = app;
        this.runDone = runDone;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scrolling is enabled before runDone runs, so the follow-up task already finds the view
        // scrollable.
        app.contentScrollView.setScrollEnabled(true);
        // A null runDone means no follow-up; only scrolling is re-enabled.
        if (runDone != null) {
            runDone.run();
        }
    }
}
