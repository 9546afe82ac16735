package de.talnolor.ui.planner.connection;

import de.talnolor.data.Leg;
import de.talnolor.ui.listener.LegSelectionListener;

/**
 * Starts map navigation for whichever leg the user selects.
 */
class PlannerSelectListener implements LegSelectionListener {

    final ConnectionDetailsScreen screen;

    PlannerSelectListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConnectionSelected(Leg leg) {
        screen.startMapNavigation(leg);
    }
}
