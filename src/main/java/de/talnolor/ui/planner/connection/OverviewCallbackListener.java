package de.talnolor.ui.planner.connection;

import de.talnolor.ui.adapter.OnChangedListener;

/**
 * Resets the details screen's swipe navigation whenever the adapter data changes, if it exists.
 */
class OverviewCallbackListener implements OnChangedListener {

    final ConnectionDetailsScreen outer;

    OverviewCallbackListener(ConnectionDetailsScreen outer) {
        this.outer = outer;
    }

    @Override
    public void onChanged() {
        if (outer.navigationSwipe != null) {
            outer.navigationSwipe.refreshPages();
        }
    }
}
