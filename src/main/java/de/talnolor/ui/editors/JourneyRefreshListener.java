/*
 * Forwards swipe-to-refresh gestures to the details fragment's refresh, the same call the refresh
 * command makes.
 */
package de.talnolor.ui.editors;

import android.support.v4.widget.SwipeRefreshLayout;

class JourneyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final JourneyDetailsFragment screen;

    JourneyRefreshListener(JourneyDetailsFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        screen.refresh();
    }
}
