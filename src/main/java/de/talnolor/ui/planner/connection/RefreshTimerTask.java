package de.talnolor.ui.planner.connection;

import java.util.TimerTask;

/**
 * Haelt nach Ablauf der Zeit die Drehphase der Aktualisieren-Anzeige an.
 */
class RefreshTimerTask extends TimerTask {
    final ConnectionOverviewScreen planner;
    RefreshTimerTask(ConnectionOverviewScreen planner) { this.planner = planner; }

    /**
     * Timer threads must not touch views, so stopping the spinner is posted to the UI thread.
     */
    public void run() {
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new StopRefreshTask(this));
    }
}
