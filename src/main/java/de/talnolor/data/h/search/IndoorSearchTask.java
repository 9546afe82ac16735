/*
 * Runs a loader's connection search. An indoor search is refused unless an indoor server URL is
 * configured. The subclass builds the list through createQuery, which reports to a SimpleCache
 * sink. The list is stored on the loader, then the sink receives either the list's error or
 * completion.
 */
package de.talnolor.data.h.search;

import android.support.annotation.NonNull;

import de.talnolor.app.AppSettings;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.SearchTask;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.search.ResultSink;

/**
 * Task that runs the connection search of a loader.
 *
 */
public abstract class IndoorSearchTask extends SearchTask {

    final AbstractConnectionLoader loader;

    public IndoorSearchTask(AbstractConnectionLoader loader) {
        super(loader.context);
        this.loader = loader;
    }

    @Override
    public void run() {
        // This throws out of run instead of reporting to the sink, so no listener is told about
        // the refusal.
        if (loader.provider.isIndoorSearch() && !(AppSettings.getInstance().hasKey("URL_HCI_SERVER_INDOOR"))) {
            throw new UnsupportedOperationException("Indoor-search requested even though it is not configured!");
        }
        ResultSink sink = new SimpleCache(loader);
        // download the connection
        loader.connections = createQuery(sink);

        // Notify if the download was successful...
        if (loader.connections != null) {
            // When createQuery returns null, nothing more is sent to the sink from here.
            if (loader.connections.getErrorInfo() != null && loader.connections.getErrorInfo().isError()) {
                sink.onError(loader.connections.getErrorInfo());
            } else {
                sink.onComplete();
            }
        }
    }

    protected abstract ConnectionList createQuery(@NonNull ResultListener sink);
}
