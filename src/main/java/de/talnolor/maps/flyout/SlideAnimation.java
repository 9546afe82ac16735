/*
 * Vertical-only translate animation: the x offset stays at 0 while y moves between the given
 * type/value pairs on a decelerating curve over the given milliseconds.
 */
package de.talnolor.maps.flyout;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

public class SlideAnimation extends TranslateAnimation {

    public SlideAnimation(int fromYType, float fromYValue, int toYType, float toYValue, long duration) {
        super(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, fromYType, fromYValue, toYType,
                toYValue);
        setInterpolator(new DecelerateInterpolator());
        setDuration(duration);
    }
}
