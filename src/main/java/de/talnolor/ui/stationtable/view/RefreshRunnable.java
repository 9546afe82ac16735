/*
 * The UI-thread half of the per-minute refresh, which asks the fragment for a full (animated)
 * refresh.
 */
package de.talnolor.ui.stationtable.view;

class RefreshRunnable implements Runnable {
    final RefreshTimerTask task;

    RefreshRunnable(RefreshTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.fragment.refreshUi(true);
    }
}
