/*
 * Presents the offline kernel's current connection result, which HLibTalnolorKernel holds globally
 * rather than this object. The count and each position are read from that result on every call.
 * The wrapping OfflineConnection objects are cached by connection id, so repeated lookups of the
 * same connection return the same instance. The request and an optional error are only stored and
 * handed back.
 */
package de.talnolor.data.offline;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.DateTime;
import de.talnolor.data.Message2;
import de.talnolor.data.SotInfo;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.jni.HLibConnection;
import de.talnolor.jni.HLibConnectionResult;
import de.talnolor.jni.HLibTalnolorKernel;

import java.util.HashMap;
import java.util.Map;

public class OfflineConnectionList implements ConnectionList {
    /**
     * Keyed by the native connection id, not by position in the result.
     */
    private Map<Integer, Connection> connectionCache;
    private ConnectionRequest queryInfo;
    private ErrorInfo errorInfo = null;

    public OfflineConnectionList(ConnectionRequest queryInfo) {
        this.queryInfo = queryInfo;
        connectionCache = new HashMap<Integer, Connection>();
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    @Override
    public int getConnectionCount() {
        // Fetched on every call; when the kernel has no current result, the list reports 0
        // connections.
        HLibConnectionResult ccr = HLibTalnolorKernel.getConnectionResult();
        if (ccr == null) {
            return 0;
        }
        return ccr.getConnectionCount();
    }

    @Override
    public Connection getConnection(int position) {
        Connection c;
        HLibConnectionResult ccr = HLibTalnolorKernel.getConnectionResult();
        if (ccr == null) {
            // With no current kernel result, every position yields null.
            return null;
        }
        HLibConnection conn = ccr.getConnection(position);
        // An existing wrapper is reused, so an OfflineConnection, with all its legs, is built only
        // the first time an id is seen.
        c = connectionCache.get(conn.getId());
        if (c == null) {
            c = new OfflineConnection(conn);
            connectionCache.put(conn.getId(), c);
        }
        // The native handle is released on both paths, after its id has been read.
        conn.release();
        return c;
    }

    @Override
    public ConnectionRequest getProfile() {
        return queryInfo;
    }

    @Override
    public boolean hasBackContext() {
        return true;
    }

    @Override
    public boolean hasForwardContext() {
        return true;
    }

    @Override
    public Connection getEarlierConnection() {
        return null;
    }

    @Override
    public Connection getLaterConnection() {
        return null;
    }

    @Override
    public ErrorInfo getError() {
        // Never returns null: without a stored error, a new info with ErrorCode.NONE is returned.
        return errorInfo != null ? errorInfo : new ErrorInfo(ErrorCode.NONE, null);
    }

    @Override
    public String getInfoText() {
        return null;
    }

    @Override
    public String getDetailText() {
        return null;
    }

    @Override
    public int getRemainingCount() {
        return 0;
    }

    @Override
    public DateTime getSotTime() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Message2 getMessage(int i) {
        return null;
    }

    @Override
    public SotInfo getSotContext() {
        return null;
    }
}
