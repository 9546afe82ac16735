/*
 * ConnectionListener for a map search started from the details screen. Success closes the indoor
 * progress dialog and opens a MapScreen showing the first connection's overlay. Both error
 * variants are posted to the UI thread as toast tasks, and all other callbacks are empty.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.map2.MapScreen;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.search.ConnectionListener;

/**
 * Listener for the map search to get results and update the UI
 */
class MapSearchListener implements ConnectionListener {
    final ConnectionDetailsScreen planner;

    MapSearchListener(ConnectionDetailsScreen client) {
        planner = client;
    }

    @Override
    public void onSuccess(ConnectionList list) {
        if (planner.indoorDialog != null) {
            planner.indoorDialog.dismiss();
        }
        // Cleared after dismissal so later checks see no open dialog; the toast tasks dismiss it
        // but leave the field set.
        planner.indoorDialog = null;
        // An empty list opens no screen, although the dialog has already been closed.
        if (list.size() > 0) {
            MapScreen mapScreen = new MapScreen(planner.talnolorContext, planner);
            mapScreen.showConnectionOverlay(list.get(0), true);
            planner.talnolorContext.getTalnolorApp().showScreen(mapScreen, planner, 7);
        }
    }

    @Override
    public void onPageLoaded(Connection detail, ConnectionList list) {
    }

    @Override
    public void onError(ErrorInfo info) {
        // The listener passes itself so the task can reach the screen through its planner field.
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new ErrorToastTask(this, info));
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new MessageToastTask(this, e));
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onEmpty(ConnectionList list) {
    }

    @Override
    public void onCanceled(ConnectionList list) {
    }

    @Override
    public void onFailed(ConnectionList list) {
    }

    @Override
    public void onStarted(ConnectionList list) {
    }
}
