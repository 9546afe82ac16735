/*
 * Runnable posted to the UI thread once a search result matches the subscription. It closes the
 * search dialog and builds a detail screen for the matched connection, passing the whole result
 * list and the search listener.
 */
package de.talnolor.notification.old;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;

class OpenConnectionTask implements Runnable {

    final Connection connection;
    final ConnectionList connections;
    final ConnectionSearchCallback owner;

    OpenConnectionTask(ConnectionSearchCallback owner,
            Connection connection, ConnectionList connections) {
        this.owner = owner;
        this.connection = connection;
        this.connections = connections;
    }

    @Override
    public void run() {
        this.owner.dialog.dismiss();
        ConnectionDetailsScreen cds = new ConnectionDetailsScreen(
                this.owner.owner.environment, this.owner.target, this.connection,
                this.connections, this.owner.listener);
        // The details screen is shown under the search key, with the search callback's target as
        // its return fragment.
        this.owner.owner.environment.getTalnolorApp().showFragment(cds,
                this.owner.target, this.owner.searchKey,
                7, false);
    }
}
