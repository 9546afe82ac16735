/*
 * Answers a swipe-to-refresh gesture by calling the details screen's attachToDialog; it does not
 * stop the refresh indicator itself.
 */
package de.talnolor.ui.planner.connection;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ConnectionDetailsScreen screen;

    RefreshListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onRefresh() {
        screen.attachToDialog();
    }
}
