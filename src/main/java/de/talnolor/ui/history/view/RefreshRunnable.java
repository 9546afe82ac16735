/*
 * Runs on the handler's thread and refreshes the time display of the task's view.
 */
package de.talnolor.ui.history.view;

class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.updateTime();
    }
}
