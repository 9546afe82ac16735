/*
 * Receives fetch events for the overview screen and hides its progress bar on finish, on cancel
 * and on both kinds of error. onData does nothing, because the result list comes from the return
 * value of fetchConnections in LoadResultsRunnable.
 */
package de.talnolor.trainsearch.ui;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;

class SearchListener implements ResultListener {
    final TrainSearchOverviewScreen overview;

    SearchListener(TrainSearchOverviewScreen argOverview) {
        this.overview = argOverview;
    }

    @Override
    public void onData(byte[] data) {
    }

    @Override
    public void onError(TalnolorNetworkException e) {
        overview.setProgressVisible(false);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        overview.setProgressVisible(false);
    }

    @Override
    public void onFinish() {
        overview.setProgressVisible(false);
    }

    @Override
    public void onCancel() {
        overview.setProgressVisible(false);
    }
}
