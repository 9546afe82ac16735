/*
 * Handles the stop dialog's result for the details screen: stopping ends navigation and drops its
 * state, while cancelling leaves it unchanged.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.navigation.NavigationActionListener;

class PlannerDisposeListener implements NavigationActionListener {

    final ConnectionDetailsScreen screen;

    PlannerDisposeListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onStop() {
        screen.navigationState.stop();
        // Null means no navigation; ConnectionChangeListener checks for it before pausing.
        screen.navigationState = null;
    }

    @Override
    public void onCancel() {
    }
}
