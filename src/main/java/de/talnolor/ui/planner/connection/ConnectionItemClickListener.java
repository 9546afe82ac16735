/*
 * Handles taps on a row of the connection overview list. It looks up the connection and its list
 * at the tapped position, remembers the connection as highlighted and opens a details screen that
 * shares the planner's data loader.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.ui.adapter.ConnectionOverviewAdapter;

/**
     * Click-Listener, der Tipps auf Elemente der Verbindungskurzliste behandelt. Im Moment wird dazu immer die
     * DetailScreen-Klasse geoeffnet.
     */
class ConnectionItemClickListener implements de.talnolor.ui.view.ItemClickListener {
    final ConnectionOverviewScreen planner;
    ConnectionItemClickListener(ConnectionOverviewScreen planner) { this.planner = planner; }
    public void onItemClick(ViewGroup parent, View view, int position) {
        // The cast requires the planner's adapter to be a ConnectionOverviewAdapter; any other
        // adapter type makes this line throw ClassCastException.
        ConnectionOverviewAdapter adapter = (ConnectionOverviewAdapter) planner.adapter;
        Connection conn = adapter.getConnectionAt(position);
        ConnectionList connections = adapter.getDataAt(position);
        planner.highlightedConnection = conn;
        ConnectionDetailsScreen screen;
            screen = new ConnectionDetailsScreen(planner.talnolorContext,
                    planner, conn, connections, planner.dataLoader);
        // The planner is registered as listener on the new screen so the details screen can call
        // back into it.
        screen.setConnectionListener(planner);
        // The same code 7 is passed when PlannerOptionsMenu opens the shortcut editor.
        planner.talnolorContext.getTalnolorApp()
                .showScreen(screen, planner,
                        7);
    }
}
