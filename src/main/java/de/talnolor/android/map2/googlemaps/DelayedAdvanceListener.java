/*
 * Links the delayed task's count callback back to the route animator. Any count change posts an
 * AdvanceRunnable to the UI thread, which calls the animator's onFinish.
 */
package de.talnolor.android.map2.googlemaps;

import de.talnolor.main.IntHandler;

class DelayedAdvanceListener implements IntHandler
{
    final RouteAnimator animator;

    DelayedAdvanceListener(RouteAnimator animator)
    {
        this.animator = animator;
    }

    @Override
    public void onCountChanged(int count)
    {
        // continue the animation on the UI thread
        animator.env.getTalnolorApp()
                .runOnUiThread(new AdvanceRunnable(this));
    }
}
