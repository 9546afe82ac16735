/*
 * Resets the options by replacing the screen's request with a new one that keeps only start,
 * target, date and time, and the departure flag, then redraws the options summary.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.data.h.search.ConnectionRequest;

class ResetOptionsClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    ResetOptionsClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.connectionRequest = new ConnectionRequest(screen.connectionRequest.getStart(), screen.connectionRequest.getTarget(), screen.connectionRequest.getDateTime(), screen.connectionRequest.isDeparture());
        screen.updateOptionSummary();
    }
}
