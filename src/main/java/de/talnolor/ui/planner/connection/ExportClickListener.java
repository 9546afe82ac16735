/*
 * Click handler that only forwards to the screen's showDetailsDialog; the clicked view is ignored.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

/**
 * Opens the details dialog
 */
class ExportClickListener implements View.OnClickListener {
    final ConnectionDetailsScreen planner;

    ExportClickListener(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void onClick(View v) {
        planner.showDetailsDialog();
    }
}
