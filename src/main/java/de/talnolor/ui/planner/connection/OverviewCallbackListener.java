/*
 * Change listener for a details screen. On each change the details pager refreshes its pages,
 * unless the details screen has no navigationSwipe yet.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.ui.adapter.OnChangedListener;

class OverviewCallbackListener implements OnChangedListener {

    final ConnectionDetailsScreen detailsScreen;

    OverviewCallbackListener(ConnectionDetailsScreen detailsScreen) {
        this.detailsScreen = detailsScreen;
    }

    @Override
    public void onChanged() {
        if (detailsScreen.navigationSwipe != null) {
            detailsScreen.navigationSwipe.refreshPages();
        }
    }
}
