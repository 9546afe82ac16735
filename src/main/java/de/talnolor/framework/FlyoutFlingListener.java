/*
 * Turns flings on the flyout into expanding or collapsing its departure list. A fling counts only
 * when its vertical travel is more than three times its horizontal travel: 100 px down and 20 px
 * sideways qualifies (100 > 60), 100 down and 40 sideways does not (100 < 120). Its direction must
 * oppose the current state: down collapses an expanded list, up expands a collapsed one.
 */
package de.talnolor.framework;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// toggles the departure list on vertical flings
class FlyoutFlingListener extends GestureDetector.SimpleOnGestureListener {
    final FlyoutInitializer initializer;

    FlyoutFlingListener(FlyoutInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Nothing happens while attachToDialog reports the list cannot be toggled.
        if(initializer.owner.attachToDialog()) {
            // a swipe mostly in vertical direction
            if(Math.abs(e1.getRawY() - e2.getRawY()) > 3 * Math.abs(e1.getRawX() - e2.getRawX())) {

                // either fling down while expanded...
                if((initializer.owner.expanded && (e1.getRawY() < e2.getRawY()))
                        // or fling up while collapsed...
                        || (!initializer.owner.expanded && (e1.getRawY() > e2.getRawY()))) {

                    // toggle unless the gesture started inside the visible WebView or departure list
                    View v = initializer.owner.webView;
                    // The WebView is the region to test; when it is GONE, the departure list takes
                    // its place.
                    if (v.getVisibility() == View.GONE) v = initializer.owner.departureList;  
                    if (v.getVisibility() != View.GONE) {
                        Rect webViewRect = new Rect();
                        v.getHitRect(webViewRect);

                        int[] webViewPos = new int[2];
                        v.getLocationOnScreen(webViewPos);
                        // getHitRect is relative to the parent, so the rect is moved to the view's
                        // screen position to match raw event coordinates. For example, a hit rect
                        // at (0,40) on a view drawn at (20,300) on screen is offset by (20,260).
                        webViewRect.offset(webViewPos[0] - webViewRect.left, webViewPos[1] - webViewRect.top);

                        if(!webViewRect.contains((int)e1.getRawX(), (int)e1.getRawY())) {
                            initializer.owner.toggleDepartures();
                        }
                    } else {
                        // With neither view shown, any qualifying fling toggles.
                        initializer.owner.toggleDepartures();
                    }
                }
            }
        }
        
        // The fling is reported as consumed whether or not it toggled anything.
        return true;
    }
}
