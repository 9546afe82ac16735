/*
 * Reads the stored bytes of the loader's relation history entry and parses them into RelationData.
 * The data is wrapped in a RelationConnectionList dated with the request's date, which is stored
 * on the loader before completion is reported. Any failure while reading or loading reports
 * P2W_FAILED instead.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.relation.RelationConnectionList;
import de.talnolor.data.relation.RelationData;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.search.SearchTask;

/**
 * Loads the stored connections of the relation history entry.
 *
 */
class LoadConnectionTask extends SearchTask {

    final LocalConnectionLoader loader;

    LoadConnectionTask(LocalConnectionLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        ResultListener sink = new SimpleCache(loader);
        RelationConnectionList result;
        RelationData data;

        try {
            // A missing history entry makes connectionService null; the resulting exception is
            // caught below and reported as P2W_FAILED.
            data = new RelationData(loader.connectionService.getData());
            data.load(true);
        } catch (Throwable t) {
            /* failed in any way, return an error */
            sink.onError(new ErrorInfo(ErrorCode.P2W_FAILED, null));
            return;
        }

        result = new RelationConnectionList(loader.provider, data, true);
        result.setDate(loader.provider.getDate());
        // The list is stored before onComplete, so listeners reading the loader's connections find
        // the new list.
        loader.connections = result;

        sink.onComplete();
    }
}
