/*
 * Background job that fetches journeys around the screen's start location and hands them to the
 * screen's adapter, with the progress bar shown while it runs.
 */
package de.talnolor.ui.editors;

import de.talnolor.data.JourneyAccess;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.fetch.ConnectionLoader;
import de.talnolor.fetch.HttpFetcher;

import java.util.List;

class LoadNearbyRunnable implements Runnable {
    private List<JourneyAccess> journeys;
    private final ResultListener resultCallback;
    final NearbyJourneysScreen screen;

    LoadNearbyRunnable(NearbyJourneysScreen nearbyJourneysScreen, ResultListener resultListener) {
        this.screen = nearbyJourneysScreen;
        this.resultCallback = resultListener;
    }

    @Override
    public void run() {
        this.screen.setProgressVisible(true);
        TripRequestParams searchParams = new TripRequestParams();
        searchParams.setOrigin(this.screen.startLocation);
        searchParams.setRadius(5000);
        // This call blocks the worker thread, and the result callback is passed along to it as
        // well.
        this.journeys = ConnectionLoader.fetchRoutes(this.screen.talnolorContext.getContext(), searchParams, new HttpFetcher(this.screen.getAppContext()), this.resultCallback);
        // On a null result the adapter keeps its previous list, and only the progress bar is
        // hidden below.
        if (this.journeys != null) {
            this.resultCallback.onResult();
            this.screen.nearbyAdapter.setJourneys(this.journeys);
        }
        // Runs whether or not journeys arrived, so the bar is hidden after every fetch that
        // returns.
        this.screen.setProgressVisible(false);
    }
}
