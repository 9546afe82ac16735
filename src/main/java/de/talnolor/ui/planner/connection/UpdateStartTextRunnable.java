/*
 * Writes the start text on the UI thread. A fixed start takes precedence over the chosen start,
 * and with neither set the field is emptied.
 */
package de.talnolor.ui.planner.connection;

class UpdateStartTextRunnable implements Runnable {
    final ConnectionRequestFragment screen;

    UpdateStartTextRunnable(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.connectionRequest.getFixedStart() != null) {
            screen.startInput.setText(screen.connectionRequest.getFixedStart());
        } else if (screen.connectionRequest.getStart() == null) {
            screen.startInput.setText(null);
        } else {
            screen.startInput.setText(screen.connectionRequest.getStart().getName());
        }
    }
}
