package de.talnolor.navigation.realtime;

import de.talnolor.data.h.search.ListeningLoader;

/*
 * This is executed by a thread that we started.
 */
class ConnectionRefresher implements Runnable {

    final NavigationPushReceiver receiver;
    final ListeningLoader connection;

    ConnectionRefresher(NavigationPushReceiver receiver, ListeningLoader connection) {
        this.receiver = receiver;
        this.connection = connection;
    }

    @Override
    public void run() {
        // Passes the connection current when the thread runs, which may differ from the one
        // checked in canRefresh.
        connection.refresh(receiver.navigationState.getConnection());
    }
}
