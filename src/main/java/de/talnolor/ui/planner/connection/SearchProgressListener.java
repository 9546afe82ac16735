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
        // An empty result moves back to the previous connection.
        planner.viewProvider.getActivity().runOnUiThread(new PreviousConnectionTask(this));
    }

    @Override
    public void onCanceled(ConnectionList list) {
        // A cancelled list moves on to the next connection.
        planner.viewProvider.getActivity().runOnUiThread(new NextConnectionTask(this));
    }

    @Override
    public void onSuccess(ConnectionList list) {
    }

    @Override
    public void onPageLoaded(Connection detail, ConnectionList list) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
        // list is applied on the UI thread.
        planner.viewProvider.getActivity().runOnUiThread(new ConnectionLoadedTask(this, list, detail));

        // try to display the pending connection if one is waiting
        if (planner.pendingConnection != null) {
            ConnectionDetailsScreen.showPendingConnection(planner, ConnectionDetailsScreen.findMatchingConnection(planner, planner.pendingConnection));
        }
    }

    @Override
    public void onFailed(ConnectionList list) {
    }

    @Override
    public void onFinished() {
        // Hides the progress that was shown when earlier or later connections were requested.
        ConnectionDetailsScreen.setProgressVisible(planner, false);
    }

    @Override
    public void onRawData(byte[] data) {
    }

    @Override
    public void onNetworkError(TalnolorNetworkException e) {
        // All three failure kinds end in showErrorMessage, with a text matching the cause.
        ConnectionDetailsScreen.showErrorMessage(planner, ErrorMessages.getExceptionText(planner.viewProvider.getContext(), e));
    }

    @Override
    public void onError(ErrorInfo info) {
        ConnectionDetailsScreen.showErrorMessage(planner, ErrorMessages.getErrorText(planner.viewProvider.getContext(), info));
    }

    @Override
    public void onCancel() {
        ConnectionDetailsScreen.showErrorMessage(planner, planner.viewProvider.getContext().getString(R.string.haf_search_cancelled));
    }
}
