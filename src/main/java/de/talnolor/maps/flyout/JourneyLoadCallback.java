/*
 * Finishes the journey load started by the journey toggle: a result becomes the flyout's journey
 * overlay, and both outcomes clear the loading flag.
 */
package de.talnolor.maps.flyout;

import de.talnolor.data.Departure;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.callback.LoadCallback;

class JourneyLoadCallback implements LoadCallback {

    final TrainFlyout flyout;

    JourneyLoadCallback(TrainFlyout flyout) {
        this.flyout = flyout;
    }

    @Override
    public void onError(ErrorInfo error) {
        flyout.loading = false;
    }

    @Override
    public void onResult(Departure departure) {
        // The result is dropped if the toggle went off meanwhile, so the overlay stays null and
        // the next switch-on loads again.
        if (flyout.loading && flyout.journeyOn) {
            flyout.journeyOverlay = flyout.mapController.addLocation(departure, true);
        }
        flyout.loading = false;
    }
}
