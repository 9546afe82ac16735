/*
 * Starts a network plan reload when the user swipes to refresh; the load callbacks stop the
 * indicator.
 */
package de.talnolor.maps.fragment2;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NetworkOverviewScreen screen;

    RefreshListener(NetworkOverviewScreen networkOverviewScreen) {
        this.screen = networkOverviewScreen;
    }

    @Override
    public void onRefresh() {
        screen.reloadPlans();
    }
}
