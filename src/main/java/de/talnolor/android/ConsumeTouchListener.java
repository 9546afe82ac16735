/*
 * Touch listener that consumes every touch event it receives, so the view it is attached to never
 * handles them.
 */
package de.talnolor.android;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final TabletContentScrollView scrollView;

    ConsumeTouchListener(TabletContentScrollView tabletContentScrollView) {
        scrollView = tabletContentScrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Returning true marks the event as consumed, which ends its dispatch here.
        return true;
    }
}
