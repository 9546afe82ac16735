package de.talnolor.data.h.search;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ConnectionFinder;
import de.talnolor.data.search.DefaultConnectionFinder;
import de.talnolor.data.search.ErrorInfo;

/**
 * Base of all connection loaders (online, offline, kernel, relation history and the fallback
 * pair): it holds the loaded list and the registered listeners, and runs its search tasks on a
 * {@link ConnectionFinder}. Results reach the listeners through the sinks in this package
 * ({@link SimpleCache}, {@link ToggleCache}, {@link SwitchCache}, {@link LimitedCache}).
 * <p>
 * Searches run asynchronously: every call returns at once and the outcome is reported to the
 * listeners from the worker thread.
 */
public abstract class ListeningLoader {

    /** Registered listeners; sinks iterate them while holding the loader's lock. */
    final List<ConnectionListener> listeners = new ArrayList<ConnectionListener>();

    /** The loaded connections; null until a search delivered a list. */
    public ConnectionList connections;

    /** Runs the tasks; created on first use by {@link #getFinder()}. */
    protected ConnectionFinder finder;

    public synchronized void addListener(ConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces all listeners by the given one (null removes all).
     */
    public synchronized void setListener(ConnectionListener listener) {
        listeners.clear();
        addListener(listener);
    }

    /**
     * A copy of the registered listeners.
     */
    public synchronized List<ConnectionListener> getListeners() {
        return new ArrayList<ConnectionListener>(listeners);
    }

    /** Start a new search. */
    public abstract void start();

    /** Start again for the given connection (refresh of one connection). */
    public abstract void startFrom(Connection conn);

    /** Reload the current result. */
    public abstract void restart();

    public abstract void searchPrevious();

    public abstract void searchNext();

    public abstract void searchFirst();

    public abstract void searchLast();

    /**
     * Whether this loader can search at all now; {@code isError()} is true if not.
     */
    public abstract ErrorInfo getError();

    /**
     * Cancel the running task, if any. Its sink reports the cancel.
     */
    public void cancel() {
        if (finder != null) {
            finder.cancel();
        }
    }

    protected ConnectionFinder getFinder() {
        if (finder == null) {
            finder = new DefaultConnectionFinder();
        }
        return finder;
    }

    /*
     * The names under which callers ask for the same actions.
     */

    protected final ConnectionFinder getDispatcher() {
        return getFinder();
    }

    /** Reload, as {@link #restart()}. */
    public void refresh() {
        restart();
    }

    /** Refresh one connection, as {@link #startFrom(Connection)}. */
    public void refresh(Connection conn) {
        startFrom(conn);
    }

    /** As {@link #start()}. */
    public void load() {
        start();
    }

    /** As {@link #searchNext()}. */
    public void loadMore() {
        searchNext();
    }

    public ErrorInfo getStatus() {
        return getError();
    }

    /** As {@link #searchPrevious()}. */
    public void loadEarlier() {
        searchPrevious();
    }

    /** As {@link #searchPrevious()}. */
    public void loadPrevious() {
        searchPrevious();
    }

    /** As {@link #searchNext()}. */
    public void loadLater() {
        searchNext();
    }

    /** As {@link #searchNext()}. */
    public void loadNext() {
        searchNext();
    }

    /** As {@link #searchFirst()}. */
    public void loadFirst() {
        searchFirst();
    }

    /** As {@link #searchLast()}. */
    public void loadLast() {
        searchLast();
    }

    /** Load the details of one connection (its refresh), as {@link #startFrom(Connection)}. */
    public void loadDetails(Connection conn) {
        startFrom(conn);
    }
}
