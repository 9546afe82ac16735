/*
 * Sets the app title to the connection overview heading string when run.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;

class SetOverviewTitle implements Runnable {
    final ConnectionOverviewScreen planner;
    SetOverviewTitle(ConnectionOverviewScreen planner) { this.planner = planner; }

    public void run() {
        planner.talnolorContext.getTalnolorApp().setTitle(
                planner.getAppContext().getString(R.string.haf_title_conn_overview));
    }
}
