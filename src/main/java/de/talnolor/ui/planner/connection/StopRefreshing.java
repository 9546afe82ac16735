/*
 * Stops the swipe-refresh animation when the planner has a swipe layout; without one it does
 * nothing.
 */
package de.talnolor.ui.planner.connection;

class StopRefreshing implements Runnable {
    final ConnectionOverviewScreen planner;
    StopRefreshing(ConnectionOverviewScreen planner) { this.planner = planner; }

    public void run() {
        if (planner.swipeRefreshLayout != null) {
            planner.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
