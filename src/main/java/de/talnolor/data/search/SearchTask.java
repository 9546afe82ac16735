package de.talnolor.data.search;

import android.content.Context;

import de.talnolor.fetch.HttpFetcher;

/**
 * A cancellable unit of work of a loader, run by a {@link ConnectionFinder} on a worker thread.
 * Tasks that go to the network are built with a context and get their own {@link HttpFetcher};
 * cancelling the task cancels that fetcher.
 */
public abstract class SearchTask implements Runnable {

    /** Fetcher of this task; null for tasks built without a context. */
    protected final HttpFetcher fetcher;

    private volatile boolean cancelled;

    public SearchTask() {
        this.fetcher = null;
    }

    public SearchTask(Context context) {
        this.fetcher = context != null ? new HttpFetcher(context) : null;
    }

    public void cancel() {
        cancelled = true;
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    public boolean isCancelled() {
        return cancelled || (fetcher != null && fetcher.isCancelled());
    }

    public boolean isCanceled() {
        return isCancelled();
    }
}
