/*
 * Receives the location updates requested by the folder fragment and keeps the newest fix in the
 * fragment's shared static field for the distance sort.
 */
package de.talnolor.framework;

import de.talnolor.data.Location2;
import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

class TripFolderLocationListener implements LocationCallback2 {
    final TripFolderFragment fragment;

    TripFolderLocationListener(TripFolderFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors, timeouts and stops are ignored, so the last stored position, or null, stays in use.
     */
    @Override
    public void onError(LocationError error) {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onLocationFound(LocationInfo location) {
        // Stored with X as longitude and Y as latitude in micro-degrees, the layout the distance
        // comparator reads.
        TripFolderFragment.lastLocation = new Location2("", location.getLongitudeE6(), location.getLatitudeE6());
    }
}
