/*
 * Callback passed to the location service by LocationHeadingTracker.updatePosition. Every callback
 * is empty, so the tracker picks up any new fix only by reading getLastLocation on its next
 * update.
 */
package de.talnolor.framework;

import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

/**
 * Listener implementation for locator
 */
class LocationTrackerListener implements LocationCallback2 {
    /**
     * the tracker that requested the location
     */
    final LocationHeadingTracker tracker;

    LocationTrackerListener(final LocationHeadingTracker owner) {
        tracker = owner;
    }

    @Override
    public void onError(final LocationError error) {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onLocationFound(final LocationInfo locationInfo) {
    }

    @Override
    public void onStop() {
    }
}
