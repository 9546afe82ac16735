package de.talnolor.data;

import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionRequest;

/**
 * ConnectionChecksum walks connections from 0 to getConnectionCount() - 1 and reads each one's date and
 * departure section.
 */
public interface ConnectionList extends MessageList {


    /**
     * Returns the number of solutions/connections
     */
    public int getConnectionCount();

    /**
     * Get a single connection.
     *
     * @param idx The index of the connection to get, in the range of 0
     *            to getConnectionCount() -1
     */
    public Connection getConnection(int idx);

    public ConnectionRequest getProfile();

    public boolean hasBackContext();

    public boolean hasForwardContext();

    public boolean isPartial();

    public Connection getEarlierConnection();

    public Connection getLaterConnection();

    public ErrorInfo getError();

    public String getInfoText();


    public String getDetailText();


    public int getRemainingCount();


    public DateTime getSotTime();


    

    public SotInfo getSotContext();

    /*
     * The names under which callers ask for the same data.
     */

    default ConnectionRequest getRequest() {
        return getProfile();
    }

    default SotInfo getSotInfo() {
        return getSotContext();
    }

    default DateTime getStartDate() {
        return getSotTime();
    }

    /**
     * Whether the list can not be extended towards earlier connections.
     */
    default boolean isComplete() {
        return !hasBackContext();
    }

    default ErrorInfo getErrorInfo() {
        return getError();
    }

    default boolean canScrollForward() {
        return hasForwardContext();
    }

    default boolean canScrollBackward() {
        return hasBackContext();
    }

    /**
     * Session of the legacy TALNOLOR server a scroll request continues; null for other lists.
     */
    default String getSessionName() {
        return null;
    }

    /**
     * Sequence number within {@link #getSessionName()}.
     */
    default int getSessionSequence() {
        return 0;
    }

    /**
     * Load parameter the legacy server sent with the list; null if none.
     */
    default String getLoadParam() {
        return null;
    }

    default Connection getFirstConnection() {
        return getConnectionCount() > 0 ? getConnection(0) : null;
    }

    default Connection getLastConnection() {
        return getConnectionCount() > 0 ? getConnection(getConnectionCount() - 1) : null;
    }

}
