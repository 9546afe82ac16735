/*
 * Started on a new thread by SearchClickListener, it puts a freshly constructed DateTime on the
 * current connection request and shows that request again through the planner.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.data.DateTime;

class LoadConnectionTask implements Runnable {
    final SearchClickListener listener;
    LoadConnectionTask(SearchClickListener listener) { this.listener = listener; }

    public void run() {
        listener.planner.currentConnection.setDateTime(new DateTime());
        listener.planner.showConnection(listener.planner.currentConnection);
    }
}
