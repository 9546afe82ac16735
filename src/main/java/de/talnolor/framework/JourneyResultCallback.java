package de.talnolor.framework;

import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;

/**
 * Result callback that shows the nearby journeys for the resolved location
 */
class JourneyResultCallback implements ResultCallback {

    final UrlActionHandler handler;

    JourneyResultCallback(final UrlActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(Location2 location, int type) {
        // The int argument is ignored; every result opens the nearby-journeys screen.
        handler.showJourneys(location);
    }
}
