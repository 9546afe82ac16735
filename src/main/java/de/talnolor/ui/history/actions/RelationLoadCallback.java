/*
 * Result handler for the remote load started by RelationClickListener. Each of its four terminal
 * callbacks first runs the ToastResultHandler behaviour and then clears the row's loading flag, so
 * the row becomes tappable again however the load ends.
 */
package de.talnolor.ui.history.actions;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.remote.ToastResultHandler;
import de.talnolor.ui.history.view.RelationHistoryItemView;

class RelationLoadCallback extends ToastResultHandler {
    final RelationClickListener parent;
    final RelationHistoryItemView view;
    
    public RelationLoadCallback(RelationClickListener parent, RelationHistoryItemView view) {
        // The handler is built with the listener's app context.
        super(parent.app.getContext());
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onError(ErrorInfo error) {
        super.onError(error);
        updateLoading();
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        super.onError(e);
        updateLoading();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        updateLoading();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        updateLoading();
    }

    /**
     * Posts LoadingResetTask through runOnUiThread, so the view is changed on the UI thread
     * whichever thread delivered the callback.
     */
    private void updateLoading() {
        parent.app.getTalnolorApp().runOnUiThread(new LoadingResetTask(this));
    }
}
