/*
 * Forwards the outcome of a connection refresh to NavigationPushReceiver. Only a loaded page and
 * the two error callbacks act. A page is passed on for merging, and errors are logged with their
 * message and code or with the exception. Every other callback is ignored.
 */
package de.talnolor.navigation.realtime;

import android.util.Log;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionListener;

class RefreshListener implements ConnectionListener {
    final NavigationPushReceiver receiver;

    RefreshListener(NavigationPushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onSuccess(ConnectionList list) {
    }

    @Override
    public void onEmpty(ConnectionList list) {
    }

    @Override
    public void onCanceled(ConnectionList list) {
    }

    @Override
    public void onPageLoaded(Connection connection, ConnectionList list) {
        // Each loaded connection triggers its own merge on the main thread.
        receiver.applyRefreshedConnection(connection);
    }

    @Override
    public void onFailed(ConnectionList list) {
    }

    @Override
    public void onStarted(ConnectionList list) {
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // Logging is the only reaction, so the current connection stays as it was.
        Log.e("NavigationPushReceiver", "NavigationPushReceiver could not refresh connection. RequestError: " + errorInfo.getMessage() + "(" + errorInfo.getCode() + ")");
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        Log.e("NavigationPushReceiver", "NavigationPushReceiver could not refresh connection. InternetException:", e);
    }

    @Override
    public void onData(byte[] bytes) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
