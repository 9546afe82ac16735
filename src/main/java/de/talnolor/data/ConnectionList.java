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

    default int size() {
        return getConnectionCount();
    }

    default Connection get(int idx) {
        return getConnection(idx);
    }

    /**
     * Whether earlier connections can be loaded (the list shows a leading "earlier" item).
     */
    default boolean hasLeadingItem() {
        return hasBackContext();
    }

    default boolean hasEarlierEntry() {
        return hasBackContext();
    }

    default boolean canLoadEarlier() {
        return hasBackContext();
    }

    default boolean canLoadLater() {
        return hasForwardContext();
    }

    /**
     * Whether the list comes from offline data (the on-device plan).
     */
    default boolean isOffline() {
        return false;
    }

    /**
     * Description of the offline data the list comes from; null for online lists.
     */
    default String getOfflineInfo() {
        return null;
    }

    /**
     * Time the list stands for (when it was searched); null if unknown.
     */
    default DateTime getTimestamp() {
        return null;
    }

    /**
     * Whether any leg of any connection has realtime data.
     */
    default boolean hasRealtime() {
        for (int i = 0; i < getConnectionCount(); i++) {
            Connection c = getConnection(i);
            for (int j = 0; j < c.getSectionCount(); j++) {
                if (c.getSection(j).isRealtime()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * What the overview legend needs: whether a connection carries a change rating, and the
     * list's info text.
     */
    default Meta getMeta() {
        boolean flagged = false;
        for (int i = 0; i < getConnectionCount() && !flagged; i++) {
            TalnolorDataTypes.ChangeRating r = getConnection(i).getChangeRating();
            flagged = r != null && r != TalnolorDataTypes.ChangeRating.NO_INFO;
        }
        return new Meta(flagged, getInfoText());
    }

    /**
     * Legend data of a list, see {@link #getMeta()}.
     */
    final class Meta {
        private final boolean flagged;
        private final String note;

        public Meta(boolean flagged, String note) {
            this.flagged = flagged;
            this.note = note;
        }

        public boolean isFlagged() {
            return flagged;
        }

        public String getNote() {
            return note;
        }
    }

    default Connection getFirstConnection() {
        return getConnectionCount() > 0 ? getConnection(0) : null;
    }

    default Connection getLastConnection() {
        return getConnectionCount() > 0 ? getConnection(getConnectionCount() - 1) : null;
    }

}
