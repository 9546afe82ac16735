/*
 * Posted by refreshTimeAdapter; it refreshes the form adapter and does nothing while no request is
 * set.
 */
package de.talnolor.ui.planner.connection;

class RefreshTimeAdapterRunnable implements Runnable {
    final ConnectionRequestFragment screen;

    RefreshTimeAdapterRunnable(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.requestFormAdapter != null) {
            screen.requestFormAdapter.refresh();
        }
    }
}
