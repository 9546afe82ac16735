package de.talnolor.ui.planner.connection;

import android.view.View;

/**
 * Starts the offline search and hides the button when started.
 */
class SearchOfflineClickListener implements View.OnClickListener {

    final ConnectionOverviewScreen screen;

    SearchOfflineClickListener(ConnectionOverviewScreen screen1) {
        screen = screen1;
    }

    @Override
    public void onClick(View view) {
        screen.hideOfflineSearch();
    }
}
