/*
 * Sets the app title to the SOT alternatives heading string when run.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;

class SetAlternativesTitle implements Runnable {
    final ConnectionOverviewScreen planner;
    SetAlternativesTitle(ConnectionOverviewScreen planner) { this.planner = planner; }

    public void run() {
        planner.talnolorContext.getTalnolorApp().setTitle(
                planner.getAppContext().getString(R.string.haf_sot_alternatives_head));
    }
}
