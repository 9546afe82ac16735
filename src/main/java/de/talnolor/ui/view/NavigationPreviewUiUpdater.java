/*
 * Runnable that the timer task posts to the UI thread; it calls update on the task's view.
 */
package de.talnolor.ui.view;

class NavigationPreviewUiUpdater implements Runnable {
    final NavigationPreviewTimerTask task;

    NavigationPreviewUiUpdater(NavigationPreviewTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.view.update();
    }
}
