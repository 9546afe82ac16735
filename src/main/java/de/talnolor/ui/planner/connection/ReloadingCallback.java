/*
 * Result handler for reload requests. It keeps the ToastResultHandler behaviour and, after start,
 * either kind of error, or cancel, re-enables the planner's buttons through EnableButtonsTask.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.remote.ToastResultHandler;

class ReloadingCallback extends ToastResultHandler {
    final ConnectionOverviewScreen planner;

    public ReloadingCallback(ConnectionOverviewScreen planner) {
        super(planner.talnolorContext.getContext());
        this.planner = planner;
    }

    @Override
    public void onError(ErrorInfo error) {
        super.onError(error);
        postRefresh();
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        super.onError(e);
        postRefresh();
    }

    @Override
    public void onStart() {
        super.onStart();
        postRefresh();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        postRefresh();
    }

    /**
     * Each override calls super before this. The button update is posted through runOnUiThread so
     * the view changes run on the app's UI thread.
     */
    private void postRefresh() {
        planner.talnolorContext.getTalnolorApp().runOnUiThread(new EnableButtonsTask(this));
    }
}
