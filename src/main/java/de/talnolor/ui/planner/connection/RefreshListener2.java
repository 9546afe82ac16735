/*
 * Connects the swipe-refresh gesture to planner.attachToDialog, the same call the refresh menu
 * item makes in PlannerOptionsMenu.
 */
package de.talnolor.ui.planner.connection;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final ConnectionOverviewScreen planner;
    RefreshListener2(ConnectionOverviewScreen planner) { this.planner = planner; }

    public void onRefresh() {
        planner.attachToDialog();
    }
}
