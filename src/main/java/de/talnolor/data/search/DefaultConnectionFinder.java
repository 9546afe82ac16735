/*
 * Runs each search task on its own thread and keeps the newest in current, so cancel reaches only
 * that task. A task that throws is logged, and finished clears current only while no newer task
 * has replaced it.
 */
package de.talnolor.data.search;

import android.util.Log;

/**
 * Runs each task on a new background thread. Starting a task cancels the one before.
 */
public class DefaultConnectionFinder implements ConnectionFinder {

    private SearchTask current;

    @Override
    public synchronized void execute(final SearchTask task) {
        if (current != null) {
            // The older task is only told to cancel; its thread is not waited for.
            current.cancel();
        }
        current = task;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Log.e("ConnectionFinder", "search task failed", e);
                } finally {
                    finished(task);
                }
            }
        }, "ConnectionFinder");
        thread.start();
    }

    private synchronized void finished(SearchTask task) {
        // An older task ending after a newer one has started must not clear current.
        if (current == task) {
            current = null;
        }
    }

    @Override
    public synchronized void cancel() {
        if (current != null) {
            current.cancel();
        }
    }
}
