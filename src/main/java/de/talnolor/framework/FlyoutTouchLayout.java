/*
 * Passes every touch the flyout layout sees to the owner's gesture detector, when one exists, so
 * flings are noticed even when they start over child views. It then returns the default
 * interception result, so child views still get their events.
 */
package de.talnolor.framework;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

class FlyoutTouchLayout extends LinearLayout {
    final FlyoutInitializer initializer;

    FlyoutTouchLayout(FlyoutInitializer initializer, Context context) {
        super(context);
        this.initializer = initializer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // pass every touch to the gesture detector as well
        if(initializer.owner.gestureDetector != null) {
            initializer.owner.gestureDetector.onTouchEvent(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }
}
