/*
 * Pauses running navigation on the details screen when an item is selected in a navigation item
 * list. Item changes are ignored.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.data.Connection;
import de.talnolor.ui.view.NavigationItemListener;

class ConnectionChangeListener implements NavigationItemListener {

    final ConnectionDetailsScreen screen;

    ConnectionChangeListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(int st, Connection connection, int cl, int ell, boolean st2) {
        if (screen.navigationState != null) {
            // StartClickListener sets suppressResume before it opens the navigation map, so that
            // switch does not pause navigation. A null navigationState, as left by
            // PlannerDisposeListener, skips the check.
            if (screen.navigationState.isStarted() && !screen.suppressResume) {
                screen.navigationState.pauseIfStarted();
            }
        }
    }

    @Override
    public void onItemChanged(int position, Connection connection, int cl, int ell, boolean lastItem) {
        // no action on changed
    }
}
