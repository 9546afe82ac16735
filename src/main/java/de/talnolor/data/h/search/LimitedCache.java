/*
 * Announces one connection of the source loader's list as a loaded page, then runs ResultSink's
 * execute; with an empty list, only execute runs.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;

/**
 * Notifies listeners of the connection at a given index of the loaded result.
 */
public class LimitedCache extends ListenerBroadcaster {

    public LimitedCache(ListeningLoader task, int maxPages) {
        super(task);
        source = task;
        limit = maxPages;
    }

    public LimitedCache(ListeningLoader task) {
        this(task, -1);
    }

    final ListeningLoader source;
    int limit;

    @Override
    public void execute() {
        if (source.connections.getConnectionCount() > 0) {
            // A non-negative limit below the count picks index limit, and anything else picks the
            // last index. With 5 connections, limit 3 gives index 3, while limit -1 or 10 gives
            // index 4.
            int limitIndex = limit >= 0 && source.connections.getConnectionCount() > limit ? limit :
                    source.connections.getConnectionCount() - 1;
            loadLimited(source.connections.getConnection(limitIndex), source.connections);
        } else {
            super.execute();
        }
    }

    public void loadLimited(Connection lastCon, ConnectionList result) {
            onPageLoaded(lastCon, result);
            super.execute();
    }

}
