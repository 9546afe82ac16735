package de.talnolor.data.h.search;

import android.content.Context;

import de.talnolor.data.Connection;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultSink;
import de.talnolor.util.AndroidUtils;

/**
 * Online connection search through the HCI server: a TripSearch for the request
 * ({@link HciSearchTask}), earlier and later connections through the scroll context of the list
 * ({@link HciScrollTask}), the first and last connection of the day ({@link ConnectionSearchTask}) and the refresh of a single connection through its
 * reconstruction key ({@link ConnectionTask}).
 */
public class HciConnectionLoader extends SearchOwner {

    public HciConnectionLoader(Context context, ConnectionRequest request) {
        super(context, request);
    }

    /**
     * Check if loading is possible now; if not, the listeners hear the error.
     */
    private boolean tryLoad() {
        ErrorInfo status = getError();
        if (status.isError()) {
            new ResultSink(this).onError(status);
            return false;
        }
        return true;
    }

    @Override
    public void start() {
        if (tryLoad()) {
            setList(null);
            getFinder().execute(new HciSearchTask(this));
        }
    }

    /**
     * A connection with a reconstruction key is rebuilt on its own; for any other the whole
     * search runs again.
     */
    @Override
    public void startFrom(Connection conn) {
        if (tryLoad()) {
            if (conn != null && conn.getReconstructionKey() != null && conn.getReconstructionKey().length() > 0) {
                getFinder().execute(new ConnectionTask(this, conn));
            } else {
                start();
            }
        }
    }

    @Override
    public void restart() {
        start();
    }

    /**
     * Earlier connections through the list's scroll context; nothing happens before a list was
     * loaded.
     */
    @Override
    public void searchPrevious() {
        if (tryLoad() && list != null) {
            getFinder().execute(new HciScrollTask(this, false));
        }
    }

    /**
     * Later connections, as {@link #searchPrevious()}.
     */
    @Override
    public void searchNext() {
        if (tryLoad() && list != null) {
            getFinder().execute(new HciScrollTask(this, true));
        }
    }

    /**
     * The first connection of the day (server search mode FRST); reported through onFailed.
     */
    @Override
    public void searchFirst() {
        if (tryLoad() && list != null) {
            getFinder().execute(new ConnectionSearchTask(this, true));
        }
    }

    /**
     * The last connection of the day (server search mode LAST); reported through onStarted.
     */
    @Override
    public void searchLast() {
        if (tryLoad() && list != null) {
            getFinder().execute(new ConnectionSearchTask(this, false));
        }
    }

    @Override
    public ErrorInfo getError() {
        if (state == null) {
            return new ErrorInfo(ErrorCode.REQUEST_INCOMPLETE, null);
        }
        ErrorCode code = AndroidUtils.isNetworkAvailable(context) ? ErrorCode.NONE : ErrorCode.DEVICE_OFFLINE;
        return new ErrorInfo(code, null);
    }
}
