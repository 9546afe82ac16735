/*
 * ConnectionListener for the details screen's paging searches. List changes are posted to the UI
 * thread as Previous, Next or ConnectionLoaded tasks, while errors and cancellation go to
 * showErrorMessage. onFinish hides the progress indicator that ConnectionPageChangeListener turns
 * on before loadEarlier or loadLater. The started, success, failed and data callbacks are empty.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionListener;
import de.talnolor.util.ErrorMessages;

/**
 * Listener for search progress and updates
 */
class SearchProgressListener implements ConnectionListener {

    final ConnectionDetailsScreen planner;

    SearchProgressListener(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void onStarted(ConnectionList list) {
    }

    @Override
    public void onEmpty(ConnectionList list) {
        // An empty result steps back to the preceding connection through PreviousConnectionTask.
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new PreviousConnectionTask(this));
    }

    @Override
    public void onCanceled(ConnectionList list) {
        // A cancelled list moves forward through NextConnectionTask.
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new NextConnectionTask(this));
    }

    @Override
    public void onSuccess(ConnectionList list) {
    }

    @Override
    public void onPageLoaded(Connection detail, ConnectionList list) {
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new ConnectionLoadedTask(this, list, detail));

        // try to display the pending connection if one is waiting
        if (planner.pendingConnection != null) {
            // This runs on the calling thread right after posting, and passes the connection
            // returned by findMatchingConnection for the pending one.
            planner.showPendingConnection(planner.findMatchingConnection(planner.pendingConnection));
        }
    }

    @Override
    public void onFailed(ConnectionList list) {
    }

    @Override
    public void onFinish() {
        planner.setProgressVisible(false);
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        planner.showErrorMessage(ErrorMessages.getExceptionText(planner.talnolorContext.getContext(), e));
    }

    @Override
    public void onError(ErrorInfo info) {
        planner.showErrorMessage(ErrorMessages.getErrorText(planner.talnolorContext.getContext(), info));
    }

    @Override
    public void onCancel() {
        planner.showErrorMessage(planner.talnolorContext.getContext().getString(R.string.haf_search_cancelled));
    }
}
