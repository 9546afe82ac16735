/*
 * Timer task that startSearch arms with a 300 ms delay; it switches the form into the loading
 * state unless it is cancelled first.
 */
package de.talnolor.ui.planner.connection;

import java.util.TimerTask;

class ShowLoadingTask extends TimerTask {
    final ConnectionRequestFragment screen;

    ShowLoadingTask(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.setLoading(true);
    }
}
