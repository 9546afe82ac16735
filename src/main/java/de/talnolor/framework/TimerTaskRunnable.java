/*
 * Calls the task's target with the task's delay value; DelayedTask posts it to the UI thread.
 */
package de.talnolor.framework;

class TimerTaskRunnable implements Runnable {
    final DelayedTask task;

    TimerTaskRunnable(DelayedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.target.onCountChanged(this.task.delay);
    }
}
