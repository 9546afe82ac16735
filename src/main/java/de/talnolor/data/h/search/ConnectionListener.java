/*
 * Callbacks for the stages of loading connections: start, a page loaded for a given input
 * connection, success, an empty result, cancellation and failure, each given the list concerned.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ResultListener;

public interface ConnectionListener extends ResultListener {

    void onPageLoaded(Connection input, ConnectionList loaded);

    void onSuccess(ConnectionList results);

    void onEmpty(ConnectionList results);

    void onCanceled(ConnectionList inputList);

    void onFailed(ConnectionList inputList);

    void onStarted(ConnectionList inputList);

}
