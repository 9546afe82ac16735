/*
 * Posted by refreshDepartureAdapter; it refreshes the departure adapter and does nothing while no
 * request is set.
 */
package de.talnolor.ui.planner.connection;

class RefreshDepartureAdapterRunnable implements Runnable {
    final ConnectionRequestFragment screen;

    RefreshDepartureAdapterRunnable(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.departureAdapter != null) {
            screen.departureAdapter.refresh();
        }
    }
}
