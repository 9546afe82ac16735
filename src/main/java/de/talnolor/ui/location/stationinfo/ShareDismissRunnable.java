/*
 * Closes the progress dialog of a finished share task; ShareRunnable posts it to the UI thread.
 */
package de.talnolor.ui.location.stationinfo;

class ShareDismissRunnable implements Runnable {
    final ShareRunnable task;

    ShareDismissRunnable(ShareRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
    }
}
