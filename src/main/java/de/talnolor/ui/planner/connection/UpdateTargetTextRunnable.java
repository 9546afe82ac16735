/*
 * Writes the target location's name into the target field on the UI thread, or empties the field
 * when no target is set.
 */
package de.talnolor.ui.planner.connection;

class UpdateTargetTextRunnable implements Runnable {
    final ConnectionRequestFragment screen;

    UpdateTargetTextRunnable(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.connectionRequest.getTarget() == null) {
            screen.targetInput.setText(null);
        } else {
            screen.targetInput.setText(screen.connectionRequest.getTarget().getName());
        }
    }
}
