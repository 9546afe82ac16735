/*
 * Runs on the thread started by TrainSearchOverviewScreen.search. It blocks on fetchConnections
 * and stores the returned list in the overview's results. Only then does it call attachToDialog,
 * which posts that list into the adapter on the UI thread.
 */
package de.talnolor.trainsearch.ui;

import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.fetch.ConnectionLoader;
import de.talnolor.fetch.HttpFetcher;

class LoadResultsRunnable implements Runnable {
    final TrainSearchOverviewScreen overview;
    final TripRequestParams request;

    LoadResultsRunnable(TrainSearchOverviewScreen argOverview, TripRequestParams argRequest) {
        this.overview = argOverview;
        this.request = argRequest;
    }

    @Override
    public void run() {
        overview.results = ConnectionLoader.fetchConnections(overview.getActivity(), request, new HttpFetcher(overview.getActivity()), overview.listener);
        overview.attachToDialog();
    }
}
