/*
 * Keeps every column in the content container as wide as the scroll view divided by the number of
 * visible columns, recomputing on each global layout.
 */
package de.talnolor.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class ChildWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TalnolorBaseApp app;

    ChildWidthLayoutListener(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void onGlobalLayout() {
        if (app.contentScrollView.isInitialized()) {
            if (app.visibleStackCount == 0) {
                app.columnWidth = 0;
            } else if (app.columnWidth != app.contentScrollView.getWidth() / app.visibleStackCount) {
                app.columnWidth = app.contentScrollView.getWidth() / app.visibleStackCount;
                for (int i = 0; i < app.contentContainer.getChildCount(); i++) {
                    View v = app.contentContainer.getChildAt(i);
                    ViewGroup.LayoutParams p = v.getLayoutParams();
                    p.width = app.columnWidth;
                    v.setLayoutParams(p);
                }
                app.contentScrollView.refresh();
                // Scrolls past the hidden leading columns: 5 children, 2 visible and width 300
                // scroll to x 900, showing the last two.
                app.contentScrollView.scrollToDelayed((app.contentContainer.getChildCount() - app.visibleStackCount) * app.columnWidth, 0, false);
            }
        }
    }
}
