/*
 * Fans each connection event out to every listener registered on the owning loader. Each callback
 * locks the owner and checks isActive from ResultSink before looping, so an inactive sink delivers
 * nothing. Subclasses call these methods from execute to report one particular outcome.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ResultSink;

public class ListenerBroadcaster extends ResultSink implements
        ConnectionListener {

    protected ListenerBroadcaster(ListeningLoader task) {
        super(task);
        owner = task;
    }

    /**
     * Typed as ListeningLoader so the broadcast methods can read its listeners field and lock on
     * it.
     */
    final ListeningLoader owner;

    @Override
    public void onSuccess(ConnectionList result) {
        // Listener callbacks run while the owner's monitor is held, so any other code that
        // synchronizes on the same loader waits until every listener has returned.
        synchronized (owner) {
            if (isActive()) {
                for (ConnectionListener listener : owner.listeners) {
                    listener.onSuccess(result);
                }
            }
        }
    }

    @Override
    public void onEmpty(ConnectionList partialResult) {
        synchronized (owner) {
            if (isActive()) {
                for (ConnectionListener listener : owner.listeners) {
                    listener.onEmpty(partialResult);
                }
            }
        }
    }

    @Override
    public void onCanceled(ConnectionList partialResult) {
        synchronized (owner) {
            if (isActive()) {
                for (ConnectionListener listener : owner.listeners) {
                    listener.onCanceled(partialResult);
                }
            }
        }
    }

    /**
     * lastCon is passed through unchanged; LimitedCache supplies the connection at its chosen
     * index.
     */
    @Override
    public void onPageLoaded(Connection lastCon, ConnectionList result) {
        synchronized (owner) {
            if (isActive()) {
                for (ConnectionListener listener : owner.listeners) {
                    listener.onPageLoaded(lastCon, result);
                }
            }
        }
    }

    @Override
    public void onFailed(ConnectionList partialResult) {
        synchronized (owner) {
            if (isActive()) {
                for (ConnectionListener listener : owner.listeners) {
                    listener.onFailed(partialResult);
                }
            }
        }
    }

    @Override
    public void onStarted(ConnectionList partialResult) {
        synchronized (owner) {
            if (isActive()) {

                for (ConnectionListener listener : owner.listeners) {
                    listener.onStarted(partialResult);
                }
            }
        }
    }

}
