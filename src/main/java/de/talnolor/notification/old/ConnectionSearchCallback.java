/*
 * Receives the result of a connection search and looks for the connection that belongs to one push
 * subscription. onSuccess computes an any-day checksum for each found connection and maps it to a
 * subscription id through SubscriptionStore. When that id equals checksum, it hands the match to
 * OpenConnectionTask on the UI thread. With no match, a null list or either error callback, it
 * closes the search dialog and the owner's progress dialog. All other listener callbacks do
 * nothing.
 */
package de.talnolor.notification.old;

import android.app.AlertDialog;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionListener;
import de.talnolor.data.h.search.ListeningLoader;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.notification.store.SubscriptionStore;

class ConnectionSearchCallback implements ConnectionListener {

    final PushAlarmView owner;
    /**
     * Compared with the subscription id looked up for each connection, not with the connection's
     * own checksum.
     */
    final String checksum;
    final AlertDialog dialog;
    final TalnolorFragment target;
    final ListeningLoader listener;
    final String searchKey;

    ConnectionSearchCallback(PushAlarmView owner, String checksum,
            AlertDialog dialog, TalnolorFragment target,
            ListeningLoader listener, String searchKey) {
        this.owner = owner;
        this.checksum = checksum;
        this.dialog = dialog;
        this.target = target;
        this.listener = listener;
        this.searchKey = searchKey;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(ConnectionList connections) {
        if (connections != null) {
            for (int i = 0; i < connections.getConnectionCount(); i++) {
                Connection conn = connections.getConnection(i);
                String conChecksum = ConnectionChecksum.getChecksum(conn,
                        TalnolorDataTypes.ConnectionChecksumType.ANYDAY);
                String id = SubscriptionStore.findIdByChecksum(
                        this.owner.environment.getContext(), conChecksum);
                // The first matching connection wins. Returning skips the dismiss below because
                // OpenConnectionTask closes the search dialog itself.
                if (this.checksum.equals(id)) {
                    this.owner.environment.getTalnolorApp().runOnUiThread(
                            new OpenConnectionTask(this, conn, connections));
                    return;
                }
            }
        }
        // Reached for a null list or when no connection maps to the wanted id.
        this.dialog.dismiss();
        this.owner.dismissProgressDialog();
    }

    @Override
    public void onError(ErrorInfo error) {
        this.dialog.dismiss();
        this.owner.dismissProgressDialog();
    }

    @Override
    public void onError(TalnolorNetworkException exception) {
        this.dialog.dismiss();
        this.owner.dismissProgressDialog();
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCanceled(ConnectionList connections) {
    }

    @Override
    public void onEmpty(ConnectionList connections) {
    }

    @Override
    public void onFailed(ConnectionList connections) {
    }

    @Override
    public void onPageLoaded(Connection connection, ConnectionList connections) {
    }

    @Override
    public void onStarted(ConnectionList connections) {
    }

}
