/*
 * Runs on the UI thread for CurrentTimeTask and sets the matrix's current-time marker to now; it
 * does nothing when there is no matrix.
 */
package de.talnolor.ui.planner.connection;

import java.util.Calendar;

class CurrentTimeRunnable implements Runnable {

    final CurrentTimeTask task;

    CurrentTimeRunnable(CurrentTimeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.screen.matrixView != null) {
            Calendar cal = Calendar.getInstance();
            task.screen.matrixView.setCurrentTime(cal);
        }
    }
}
