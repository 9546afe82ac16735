/*
 * Receives search results for the overview and writes them into the planner. A full result
 * replaces the list, first/last results go into the adapter's earlier or later part, and errors or
 * cancellation become a message through showError. Adapter updates happen directly in the
 * callback. ShowResultsRunnable, HideOverlayRunnable and ResultsLoadedRunnable are posted to the
 * UI thread. onPageLoaded forwards to onSuccess, onCanceled to onEmpty, and onFailed and onStarted
 * to showFirstOrLastConnection.
 */
package de.talnolor.ui.planner.connection;

import android.os.Build;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionListener;
import de.talnolor.hints.sot.SotHintView;
import de.talnolor.ui.adapter.ConnectionOverviewAdapter;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ErrorMessages;

/**
 * This Data-Listener is used for own reloading/first/last search requests.
 */
class SearchResultListener implements ConnectionListener {
    final ConnectionOverviewScreen planner;
    SearchResultListener(ConnectionOverviewScreen planner) { this.planner = planner; }

    @Override
    public void onStart() {
        // nothing to do
    }

    @Override
    public void onData(byte[] data) {
        // nothing to do
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        // Both error kinds are turned into text by ErrorMessages before going to showError.
        planner.showError(ErrorMessages.getExceptionText(planner.talnolorContext.getContext(), e));
    }

    @Override
    public void onError(ErrorInfo error) {
        planner.showError(ErrorMessages.getExceptionText(planner.talnolorContext.getContext(), error));
    }

    @Override
    public void onCancel() {
        // Cancellation shows a fixed cancelled string instead of an ErrorMessages text.
        planner.showError(planner.talnolorContext.getContext().getString(R.string.haf_search_cancelled));
    }

    @Override
    public void onSuccess(ConnectionList result) {
        // A null result changes nothing, so the loading flags set before the search stay as they
        // were.
        if (result != null) {
            planner.resetNavButtons();
            planner.connections = result;
            planner.adapter.setData(planner.connections);
            // Clearing the title removes a message that ShowErrorTask may have set on the adapter.
            planner.adapter.setTitle((CharSequence) null);

            planner.adapter.refresh();

            // Each message adapter is optional; when present it gets the same list as the main
            // adapter.
            if (planner.upperMessageAdapter != null) {
                planner.upperMessageAdapter.setData(planner.connections);
                planner.upperMessageAdapter.refresh();
            }

            if (planner.lowerMessageAdapter != null) {
                planner.lowerMessageAdapter.setData(planner.connections);
                planner.lowerMessageAdapter.refresh();
            }

            // The posted task runs later, so the loading state below can be cleared before
            // onDataLoaded and the menu refresh happen.
            planner.talnolorContext.getTalnolorApp().runOnUiThread(new ShowResultsRunnable(this));

            planner.setLoadingState(false, false, false);
            if (planner.connectionList != null && AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                planner.connectionList.announceForAccessibility(planner.talnolorContext.getContext()
                        .getString(R.string.haf_descr_conn_loaded));
            }

            if (planner.sotHintView != null) {
                // The hint helper is created once, on the first result with a hint view, and
                // reused afterwards.
                if (planner.sotHintHelper == null) {
                    planner.sotHintHelper = new SotHintView(planner.talnolorContext,
                            planner.sotHintView);
                }
                planner.sotHintHelper.setConnections(result);
            }
            // Clears the flag that ApplyVisibilityTask sets when loading begins without a root
            // view.
            planner.reloadPending = false;
        }
    }

    @Override
    public void onPageLoaded(Connection source, ConnectionList newConns) {
        // A loaded page is treated like a full result; source is not used.
        onSuccess(newConns);
    }

    @Override
    public void onEmpty(ConnectionList connections) {
        // Each empty or cancelled result moves selectedPosition forward by one; the connections
        // argument is not used.
        ++planner.selectedPosition;
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new ResultsLoadedRunnable(this));
    }

    @Override
    public void onCanceled(ConnectionList connections) {
        onEmpty(connections);
    }

    @Override
    public void onFailed(ConnectionList connections) {
        // onFailed passes first=true and onStarted passes first=false, which picks the adapter
        // part, the disabled flag and the button that gets hidden.
        showFirstOrLastConnection(connections, true);
    }

    @Override
    public void onStarted(ConnectionList connections) {
        showFirstOrLastConnection(connections, false);
    }

    private void showFirstOrLastConnection(ConnectionList connections, boolean first) {
        // Only a ConnectionOverviewAdapter can hold earlier and later parts; any other adapter
        // leads to the IllegalStateException below.
        if (planner.adapter instanceof ConnectionOverviewAdapter) {
            final ConnectionOverviewAdapter adapter = (ConnectionOverviewAdapter) planner.adapter;

            // Ergebnisliste aktualisieren
            if (first) {
                adapter.setEarlierData(connections);
            } else {
                adapter.setLaterData(connections);
            }

            // planner.connections now refers to the list passed in, not to the adapter's combined
            // data.
            planner.connections = connections;
            planner.adapter.setTitle((CharSequence) null);

            planner.adapter.refresh();

            if (planner.upperMessageAdapter != null) {
                planner.upperMessageAdapter.setData(planner.connections);
                planner.upperMessageAdapter.refresh();
            }
            if (planner.lowerMessageAdapter != null) {
                planner.lowerMessageAdapter.setData(planner.connections);
                planner.lowerMessageAdapter.refresh();
            }

            if (planner.connectionList != null && AndroidUtils.getSdkVersion() >= Build.VERSION_CODES.JELLY_BEAN) {
                planner.connectionList.announceForAccessibility(planner.talnolorContext.getContext()
                        .getString(R.string.haf_descr_conn_loaded));
            }
            planner.setLoadingState(false, false, false);

            if (first) {
                // The flag for the loaded side is set, and HideOverlayRunnable then hides the
                // matching first or last button.
                planner.firstButtonDisabled = true;
            } else {
                planner.lastButtonDisabled = true;
            }

            planner.talnolorContext.getTalnolorApp().runOnUiThread(new HideOverlayRunnable(this, first));
        } else {
            throw new IllegalStateException("Suche nach erster/letzter Fahrt darf nur im normalen Anfragemodus stattfinden!");
        }
    }
}
