package de.talnolor.hints.sot;

import de.talnolor.data.ConnectionList;

/**
 * A hint telling where the traveller is when connections were searched from a running trip
 * (search on trip).
 */
public interface SotHint {

    /**
     * Shows the trip position of the given result, or hides the hint if it has none.
     */
    void setConnections(ConnectionList connections);

    void setHintVisible(boolean visible);
}
