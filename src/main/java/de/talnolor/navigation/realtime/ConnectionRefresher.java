/*
 * Runs on a thread started by NavigationPushReceiver and asks the loader to refresh the connection
 * currently held by the navigation state; results come back through the listener already set on
 * the loader.
 */
package de.talnolor.navigation.realtime;

import de.talnolor.data.h.search.ListeningLoader;

/*
 * This is executed by a thread that we started.
 */
class ConnectionRefresher implements Runnable {

    final NavigationPushReceiver receiver;
    final ListeningLoader request;

    ConnectionRefresher(NavigationPushReceiver receiver, ListeningLoader request) {
        this.receiver = receiver;
        this.request = request;
    }

    @Override
    public void run() {
        request.refresh(receiver.navigationState.getConnection());
    }
}
