/*
 * Posted to the UI thread by RefreshTimerTask, it stops the swipe-refresh animation of that task's
 * planner.
 */
package de.talnolor.ui.planner.connection;

class StopRefreshTask implements Runnable {
    final RefreshTimerTask task;
    StopRefreshTask(RefreshTimerTask task) { this.task = task; }

    public void run() {
        task.planner.swipeRefreshLayout.setRefreshing(false);
    }
}
