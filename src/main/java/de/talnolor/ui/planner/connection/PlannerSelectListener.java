/*
 * Forwards a leg chosen in the connection adapter to the details screen's showMapForConnection.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.data.Leg;
import de.talnolor.ui.adapter.OnConnectionSelectedListener;

class PlannerSelectListener implements OnConnectionSelectedListener {

    final ConnectionDetailsScreen screen;

    PlannerSelectListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConnectionSelected(Leg leg) {
        screen.showMapForConnection(leg);
    }
}
