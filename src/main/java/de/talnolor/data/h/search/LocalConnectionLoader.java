/*
 * Serves connections from a stored relation history entry that matches the request, with no
 * network involved. The entry is looked up on construction and again on each getError call while
 * none has been found. Without an entry, start reports P2W_FAILED; otherwise LoadConnectionTask
 * fills the list. Scrolling runs ScrollLoadTask on that list, startFrom and restart only report a
 * cancel, and searchFirst and searchLast throw.
 */
package de.talnolor.data.h.search;

import android.content.Context;

import de.talnolor.data.Connection;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.h.remote.BinaryResult;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultSink;

/**
 * Connection loader that loads connections from the on-device relation history.
 *
 */
public class LocalConnectionLoader extends ListeningLoader {


    private final Context context;
    final ConnectionRequest provider;

    /**
     * Stored result of the relation history entry; <code>null</code> if no entry was found.
     */
    BinaryResult connectionService;

    public LocalConnectionLoader(Context context, ConnectionRequest provider) {
        this.context = context;
        this.provider = provider;

        ensureService();
    }

    /**
     * The lookup repeats only while no entry is held, so once one is found it is kept for this
     * loader.
     */
    private void ensureService() {
        if (connectionService == null) {
            RelationHistoryEntry re = RelationHistoryManager.getInstance(context).findEntry(provider);
            connectionService = (re == null) ? null : re.getDetails();
        }
    }

    @Override
    public ErrorInfo getError() {
        ensureService();
        // A missing entry gives REQUEST_SEARCHMODE_IMPOSSIBLE here, while start reports P2W_FAILED
        // to its sink.
        ErrorCode c = (connectionService != null) ? ErrorCode.NONE : ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE;
        return new ErrorInfo(c, null);
    }

    @Override
    public void start() {
        if (getError().isError()) {
            new SimpleCache(this)
                    .onError(new ErrorInfo(ErrorCode.P2W_FAILED, null));
        } else {
            getDispatcher().schedule(
                    new LoadConnectionTask(this));
        }
    }

    @Override
    public void startFrom(Connection inCon) {
        // updating is not supported
        new ResultSink(this).onCancel();
    }

    @Override
    public void restart() {
        new ResultSink(this).onCancel();
    }

    @Override
    public void searchPrevious() {
        // Without a loaded list, scroll requests are dropped and no sink is notified.
        if (connections != null) {
            getDispatcher().schedule(
                    new ScrollLoadTask(this, false));
        }
    }

    @Override
    public void searchNext() {
        if (connections != null) {
            getDispatcher().schedule(
                    new ScrollLoadTask(this, true));
        }
    }

    @Override
    public void searchFirst() {
        throw new UnsupportedOperationException("Search first connection not implemented.");

    }

    @Override
    public void searchLast() {
        throw new UnsupportedOperationException("Search last connection not implemented.");

    }

}
