/*
 * Receives the detail request's start, finish, data and error callbacks and ignores every one of
 * them, because DetailLoader acts only on the boolean returned by sendRequest.
 */
package de.talnolor.ui.location.stationinfo;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;

class EmptyDetailCallback implements ResultListener {
    final DetailLoader parent;

    EmptyDetailCallback(DetailLoader owner) {
        this.parent = owner;
    }

    @Override
    public void onStart() {
        // Don't care
    }

    @Override
    public void onFinish() {
        // Don't care
    }

    /**
     * The raw response bytes are dropped here.
     */
    @Override
    public void onData(byte[] data) {
        // Don't care
    }

    @Override
    public void onError(TalnolorNetworkException exception) {
        // Don't care
    }

    @Override
    public void onError(ErrorInfo error) {
        // Don't care
    }
}
