package de.talnolor.ui.editors;

import android.view.ViewTreeObserver;

import de.talnolor.util.AndroidUtils;

/**
 * scrolls the stops list after the layout has been finished
 */
class ScrollAfterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * the calling runnable to execute when layout is complete
     */
    final ScrollToViewRunnable runnable;

    /**
     * Creates the layout listener.
     *
     * @param runnable the calling runnable to execute when layout is complete
     */
    ScrollAfterLayoutListener(ScrollToViewRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onGlobalLayout() {
        // Before API 16 only the deprecated removeGlobalOnLayoutListener exists. Removing the
        // listener first makes it fire once instead of on every layout pass.
        if (AndroidUtils.getSdkVersion() < 16) {
            runnable.fragment.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            runnable.fragment.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Looks up the stop view again. If the list is still not laid out, another listener is
        // registered.
        runnable.fragment.scrollToHighlight();

    }
}
