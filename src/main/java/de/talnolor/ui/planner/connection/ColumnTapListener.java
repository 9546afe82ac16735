/*
 * Opens the details screen for the connection whose matrix column was tapped. It reads the
 * overview screen's current list and passes on the shared loader, so the details screen works on
 * the same results.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.ui.planner.matrix.OnColumnTapListener;

class ColumnTapListener implements OnColumnTapListener {

    final ConnectionOverviewScreen screen;

    ColumnTapListener(ConnectionOverviewScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onColumnTap(int position) {

        // A tap before any results have arrived does nothing.
        if (screen.connections != null) {
            ConnectionList conlist = screen.connections;
            Connection c = conlist.get(position);
            ConnectionDetailsScreen conDetail =
                    new ConnectionDetailsScreen(screen.talnolorContext, screen, c, conlist, screen.dataLoader);

            screen.talnolorContext.getTalnolorApp()
                    .showScreen(conDetail, screen, 7);
        }
    }
}
