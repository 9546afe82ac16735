/*
 * Runnable that shows or hides the loading state in one of two places. The swipe-refresh spinner
 * is used when both swipe-refresh and detail-refresh are enabled, and the progress bar otherwise;
 * either view is skipped when null.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.app.AppConfig;

/**
 * Implementation to show or hide the progress indicator
 */
class RefreshIndicatorTask implements Runnable {

    final ConnectionDetailsScreen planner;
    final boolean refreshing;

    RefreshIndicatorTask(ConnectionDetailsScreen client, boolean refreshing) {
        this.planner = client;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (AppConfig.getInstance2().isSwipeRefreshEnabled() && AppConfig.getInstance2().isDetailRefreshEnabled()) {
            if (planner.refreshLayout != null) {
                planner.refreshLayout.setRefreshing(refreshing);
            }
        } else {
            if (planner.progressBar != null) {
                // GONE rather than INVISIBLE frees the bar's space while nothing is loading.
                planner.progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
            }
        }
    }
}
