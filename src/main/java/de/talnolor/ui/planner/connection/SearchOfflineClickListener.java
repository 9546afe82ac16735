/*
 * Click handler for the offline search button. It calls hideOfflineSearch, which restarts the
 * offline loader and hides the button only when the loader allows it.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

class SearchOfflineClickListener implements View.OnClickListener {

    final ConnectionOverviewScreen screen;

    SearchOfflineClickListener(ConnectionOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.hideOfflineSearch();
    }
}
