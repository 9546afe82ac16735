/*
 * Marks the planner as loading and starts a new thread running LoadConnectionTask, so the search
 * is not run in the click handler.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

/**
     * Click-Listener, der den Benutzer-Klick auf dem Suche-Starten-Button behandelt.
     */
class SearchClickListener implements View.OnClickListener {
    final ConnectionOverviewScreen planner;
    SearchClickListener(ConnectionOverviewScreen planner) { this.planner = planner; }
    public void onClick(View av1) {
        // The argument order matches ToggleClickListener, which passes true, !forward, forward.
        planner.setLoadingState(true, true, false);
        new Thread(new LoadConnectionTask(this)).start();
    }
}
