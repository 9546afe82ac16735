package de.talnolor.data;

import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionRequest;

/**
 * ConnectionChecksum walks connections from 0 to getCount() - 1 and reads each one's date and
 * departure section.
 */
public interface ConnectionList extends MessageList {


    /**
     * Returns the number of solutions/connections
     */
    public int getCount();

    /**
     * Get a single connection.
     *
     * @param idx The index of the connection to get, in the range of 0
     *            to getCount() -1
     */
    public Connection getConnection(int idx);

    public ConnectionRequest getRequest();

    public boolean isComplete();

    public boolean isPartial();

    public Connection getFirstConnection();

    public Connection getLastConnection();

    public ErrorInfo getError();

    public String getId();


    public String getName();


    public int getSelected();


    public DateTime getStartDate();


    public boolean isAvailable();

    public SotInfo getSotInfo();

}
