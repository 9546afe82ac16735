/*
 * Base for connection loaders that need the network. Every search, scroll and startFrom call first
 * runs tryLoad, which asks getError about network availability; when offline it sends the error to
 * a ResultSink and stops, otherwise it detaches the request's observer. start drops the current
 * list and schedules the subclass's search task. Scrolling schedules a scroll task only while a
 * list exists. startFrom either hands a connection with a refresh key to the subclass, or looks it
 * up in the current list and starts a new search if it is there.
 */
package de.talnolor.data.h.search;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.Connection;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultSink;
import de.talnolor.util.AndroidUtils;

/**
 * Base class for connection loaders that need network access. Searching and scrolling
 * are scheduled as tasks on the dispatcher.
 *
 */
abstract class AbstractConnectionLoader extends ListeningLoader {

    /**
     * Handed to the tasks, which pass it on to SearchTask and use it for network checks and
     * request building.
     */
    protected final Context context;

    /**
     * The request being searched; tryLoad and startFrom both allow it to be null.
     */
    protected final ConnectionRequest provider;

    public AbstractConnectionLoader(Context context, ConnectionRequest provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * Check if the current status allows loading.
     *
     * @return true, if ok and false, if not (and the sink was notified).
     */
    protected synchronized boolean tryLoad() {
        ErrorInfo con = getError();
        if (con.isError()) {
            // notify the sink about the current status...
            new ResultSink(this).onError(con);
            return false;
        } else {
            // detach the observer from the request
            if (provider != null) {
                provider.setObserver(null);
            }
            return true;
        }
    }

    @Override
    public void start() {
        // The list is cleared before the task is queued, so a searchNext or searchPrevious made
        // while the search runs finds no list and schedules nothing.
        if (tryLoad()) {
            // drop the current list before starting a new search
            connections = null;
            getDispatcher().schedule(createSearchTask());
        }
    }

    @Override
    public void startFrom(Connection inCon) {
        if (tryLoad()) {
            // A non-null, non-empty refresh key goes to the subclass; without one the connection
            // is only matched when both a list and a request exist, otherwise nothing happens.
            if (inCon.getRefreshKey() != null && !inCon.getRefreshKey().isEmpty()) {
                refreshConnection(inCon);
            } else if (connections != null && provider != null) {
                handleOutdated(inCon);
            }
        }
    }

    private void handleOutdated(Connection inCon) {
        if (connections != null) {
            int idx = -1;
            // Matching is by reference, not equals, and runs over the whole list, so with
            // duplicates the last index wins; idx stays -1 when nothing matches.
            for (int i = 0; i < connections.getConnectionCount(); i++) {
                if (connections.getConnection(i) == inCon) {
                    idx = i;
                }
            }
            if (idx < 0) {
                // Only reached with idx at -1, which is what LimitedCache receives.
                new LimitedCache(this, idx).onError(new ErrorInfo(ErrorCode.RESULT_REQUEST_OUTDATED,
                        "Refreshable connection not found"));
            } else {
                start();
            }
        }
    }

    @Override
    public void restart() {
        start();
    }

    @Override
    public void searchPrevious() {
        loadScroll(false);
    }

    @Override
    public void searchNext() {
        loadScroll(true);
    }

    @Override
    public ErrorInfo getError() {
        // Only network availability is checked here, so an online device always gets NONE.
        ErrorCode code = AndroidUtils.isNetworkAvailable(context) ? ErrorCode.NONE : ErrorCode.DEVICE_OFFLINE;
        return new ErrorInfo(code, null);
    }

    private void loadScroll(final boolean forward) {
        if (tryLoad()) {
            // Without a list there is nothing to scroll and the call is dropped without notifying
            // any sink.
            if (connections != null) {
                getDispatcher().schedule(createScrollTask(forward));
            }
        }
    }

    @NonNull
    protected abstract ScrollTask createScrollTask(boolean forward);

    protected abstract void refreshConnection(Connection inCon);

    @NonNull
    protected abstract IndoorSearchTask createSearchTask();
}
