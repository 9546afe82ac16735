/*
 * Global-layout listener that acts once. It unregisters itself, copies the measured height of
 * connectionView to the header pager, then hides connectionView and requests a new layout.
 */
package de.talnolor.ui.planner.connection;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import de.talnolor.util.AndroidUtils;

/**
 * Sizes the header pager item height to match the ConnectionView
 */
class LayoutHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConnectionDetailsScreen planner;
    LayoutHeightListener(ConnectionDetailsScreen client) {
        planner = client;
    }
    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; older versions need the deprecated
        // name. Removing first keeps later layout passes from resizing the pager again.
        if (AndroidUtils.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN) {
            //noinspection deprecation
            planner.connectionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            planner.connectionView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        ViewGroup.LayoutParams lp = planner.headPager.getLayoutParams();
        // The height is read while connectionView is still laid out and visible; hiding it follows
        // afterwards.
        lp.height = planner.connectionView.getHeight();
        planner.headPager.setLayoutParams(lp);
        planner.connectionView.setVisibility(View.GONE);
        planner.headPager.requestLayout();
    }
}
