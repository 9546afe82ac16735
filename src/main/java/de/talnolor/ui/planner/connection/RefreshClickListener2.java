package de.talnolor.ui.planner.connection;

import android.view.View;

/**
 * Opens the details dialog
 */
class RefreshClickListener2 implements View.OnClickListener {
    final ConnectionDetailsScreen planner;

    RefreshClickListener2(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void onClick(View v) {
        // Opens the details dialog; the clicked view is not used.
        planner.showDetailsDialog();
    }
}
