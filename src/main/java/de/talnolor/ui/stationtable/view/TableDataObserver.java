/*
 * Each end of a station table request (either kind of error, a cancel or completion) runs the
 * ToastResultHandler behavior first. It then posts a TableRefreshRunnable through the app's
 * runOnUiThread, because that runnable changes views.
 */
package de.talnolor.ui.stationtable.view;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.h.remote.ToastResultHandler;

class TableDataObserver extends ToastResultHandler {
    final StationTableFragment table;

    public TableDataObserver(StationTableFragment table) {
        super(table.talnolorContext.getContext());
        this.table = table;
    }

    @Override
    public void onError(ErrorInfo err) {
        super.onError(err);
        refreshOnUiThread();
    }

    @Override
    public void onError(TalnolorNetworkException err) {
        super.onError(err);
        refreshOnUiThread();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        refreshOnUiThread();
    }

    @Override
    public void onComplete() {
        super.onComplete();
        refreshOnUiThread();
    }

    private void refreshOnUiThread() {
        // The runnable reaches the table through this observer's table field.
        this.table.talnolorContext.getTalnolorApp().runOnUiThread(new TableRefreshRunnable(this));
    }
}
