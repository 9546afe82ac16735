/*
 * A ViewPager whose swipe paging can be switched off and on again, and is on after construction.
 * While off, its own touch events are consumed without paging and it never intercepts, so touches
 * still reach the page content.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DisableableViewPager extends ViewPager {

    private boolean pagingEnabled;

    public DisableableViewPager(Context context) {
        super(context);

        this.pagingEnabled = true;
    }

    public DisableableViewPager(Context context, AttributeSet att) {
        super(context, att);

        this.pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.pagingEnabled) {
            // Verhindere das Blättern, gebe aber ansonsten über true an,
            // dass der Event verarbeitet wird.
            return true;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.pagingEnabled) {
            // Returning false leaves touches with the child views instead of turning them into
            // swipes.
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        // The flag takes effect from the next touch event.
        this.pagingEnabled = enabled;
    }
}
