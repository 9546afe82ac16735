package de.talnolor.ui.editors;

import android.graphics.Rect;
import android.view.View;

/**
 * scrolls the list to the child view
 */
class ScrollToViewRunnable implements Runnable {

    /**
     * the fragment to scroll in
     */
    final JourneyDetailsFragment fragment;

    /**
     * the view to scroll to
     */
    final View view;

    /**
     * Creates the new runnable.
     *
     * @param fragment the fragment to scroll in
     * @param view the view to scroll to
     */
    ScrollToViewRunnable(JourneyDetailsFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // The count check avoids asking an empty adapter for a view. A first stop view of width 0
        // is taken as not yet laid out, and the scroll is retried after the next layout pass.
        if (fragment.stopsAdapter.getCount() > 0 && fragment.stopsAdapter.getView(0, null).getWidth() == 0) { // wait until the views are laid out
            fragment.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollAfterLayoutListener(this));
        } else {
            // get view position relative to the stops list
            int[] rect = new int[2];
            view.getLocationOnScreen(rect);

            int[] offset = new int[2];
            fragment.stopsList.getLocationOnScreen(offset);

            // Converts screen coordinates to coordinates relative to the list. A view at y 900 in
            // a list starting at y 300 gives top 600.
            int left = rect[0] - offset[0];
            int top = rect[1] - offset[1];
            Rect selectionRect = new Rect(left, top, left + view.getWidth(), top + view.getHeight());

            // Asks the list to scroll just far enough to show the rectangle.
            fragment.stopsList.requestRectangleOnScreen(selectionRect);
        }
    }
}
