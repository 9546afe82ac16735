/*
 * Animates a view's width from its current value to a target and shifts the fragment's content so
 * its left edge follows. The target is the display width when percent is Integer.MAX_VALUE, and
 * otherwise the content column width times percent. Each frame sets the view's new width, offsets
 * the fragment content to match, and asks the parent to lay out again.
 */
package de.talnolor.android;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.fragment2.MapFragment;

public class WidthAnimation extends Animation {
    private final int startWidth;
    private final int widthDelta;
    private View view;
    private TalnolorFragment screen;
    private boolean isMapScreen;

    public WidthAnimation(View v, TalnolorFragment screen, int percent) {
        this.view = v;
        this.screen = screen;
        this.isMapScreen = this.screen instanceof MapFragment;
        int targetWidth = targetWidth(percent);
        startWidth = view.getWidth();
        // The start width is read at construction, so a view that has not been laid out yet
        // animates from width 0.
        widthDelta = targetWidth - startWidth;
    }

    private int targetWidth(int percent) {
        Context mContext = view.getContext();

        if (percent == Integer.MAX_VALUE) {
            return ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
        } else {
            // percent multiplies the dimension directly rather than acting as a fraction of 100,
            // so a 320 px column with percent 2 gives 640.
            return mContext.getResources()
                    .getDimensionPixelSize(R.dimen.haf_tablet_content_column_width) * percent;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Width grows linearly with interpolated time and is then truncated; for example, start
        // 320, delta 320 and time 0.5 give 480.
        lp.width = (int) (startWidth + widthDelta * interpolatedTime);

        // A map fragment is padded by the new width. Other fragments instead get a left margin
        // equal to it.
        if (isMapScreen) {
            ((MapFragment) screen).setPadding(lp.width, 0, 0, 0);
        } else {
            FrameLayout.LayoutParams lp2 =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            lp2.leftMargin = lp.width;

            // The fragment's own view is preferred, and the content view is used only when there
            // is no view; if both are null, neither is changed.
            if (screen.getView() != null) {
                screen.getView().setLayoutParams(lp2);
            } else if (screen.getContentView() != null) {
                screen.getContentView().setLayoutParams(lp2);
            }
        }

        view.setLayoutParams(lp);
        // Force re-layout content
        view.getParent().requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
