/*
 * Runs on its own thread to request station details for the screen's location, keeping the
 * products list in its loading state meanwhile. After the request the loading state is cleared
 * whatever the outcome, and only a successful request refreshes the header and the product list.
 */
package de.talnolor.ui.location.stationinfo;

import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.RequestMode;
import de.talnolor.fetch.ResultLoader;

class DetailLoader implements Runnable {
    final StationInfoFragment screen;

    DetailLoader(StationInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (this.screen.productsAdapter != null) {
            this.screen.productsAdapter.setLoading(true);
        }

        // All callbacks go to a listener that ignores them; only the returned flag is used.
        boolean success = ResultLoader.sendRequest(
                this.screen.getActivityContext(), this.screen.location, RequestMode.DETAIL,
                new HttpFetcher(this.screen.getActivityContext()),
                new EmptyDetailCallback(this));

        if (this.screen.productsAdapter != null) {
            this.screen.productsAdapter.setLoading(false);
        }
        if (success) {
            this.screen.refreshAfterFavorite();
        }
    }
}
