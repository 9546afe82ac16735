package de.talnolor.android.map2;

import de.talnolor.app.AppEnvironment;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.main.CancelableTask;

/**
 * Runs the runnable on its own thread, started after a short delay unless cancelled. run() then
 * waits for that thread to end.
 */
public class AsyncTaskRunner implements CancelableTask, Runnable {

    Thread thread;

    HttpFetcher progress;
    private String name;

    public AsyncTaskRunner(AppEnvironment environment, String text, Runnable runnable) {
        name = text;
        progress = new HttpFetcher(environment.getContext());
        thread = new Thread(runnable);
        // Only the watchdog starts here. The task thread is started later by DelayedStarter.
        new Thread(createWatchdog()).start();
    }

    /**
     * Cancelling before the delay elapses keeps the task from ever starting.
     */
    public void cancel() {
        progress.cancel();
    }

    /**
     * Creates a runnable that starts the task after a short delay unless it was cancelled.
     *
     * @return a runnable that can be started on a new thread.
     */
    private Runnable createWatchdog() {
        return new DelayedStarter(this);
    }

    @Override public void onResult(String result) {
    }

    @Override public boolean isCancelled() {
        return progress.isCancelled();
    }

    @Override public HttpFetcher getRequest() {
        return progress;
    }

    /**
     * Blocks until the task thread ends. An interrupt while waiting cancels the fetcher.
     */
    @Override public void run() {
        try {
            thread.join();
        }
        catch (InterruptedException e) {
            progress.cancel();
        }
    }
}
