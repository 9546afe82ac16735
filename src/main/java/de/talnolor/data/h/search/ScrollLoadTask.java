/*
 * Scrolls the loader's in-memory RelationConnectionList in the given direction and reports
 * completion through a ToggleCache; no data is fetched.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.relation.RelationConnectionList;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.search.SearchTask;

/**
 * Scroll task for connections loaded from the relation history.
 *
 */
class ScrollLoadTask extends SearchTask {

    final LocalConnectionLoader loader;

    boolean forward;

    public ScrollLoadTask(LocalConnectionLoader loader, boolean forward) {
        this.loader = loader;
        this.forward = forward;
    }

    @Override
    public void run() {
        // LocalConnectionLoader schedules this only while connections is non-null, and the cast
        // below needs the RelationConnectionList that LoadConnectionTask creates.
        ResultListener sink = new ToggleCache(loader, forward);
        ((RelationConnectionList) loader.connections).scroll(forward ? true : false, 3);
        sink.onComplete();
    }
}
