/*
 * Relays location outcomes to the owning deviation check. Errors, timeouts and stops fall back to
 * checkUserPosition(), which accepts only a last known location at most 30 seconds old. A found
 * location is passed on only while the check has not been cancelled.
 */
package de.talnolor.navigation.deviation;

import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;

class PositionListener implements LocationCallback2 {

    final DeviationCheckTask owner;

    PositionListener(DeviationCheckTask owner) {
        this.owner = owner;
    }

    @Override
    public void onError(LocationError error) {
        owner.checkUserPosition();
    }

    @Override
    public void onTimeout() {
        owner.checkUserPosition();
    }

    @Override
    public void onLocationFound(LocationInfo loc) {
        if (!owner.cancelled) {
            owner.onPositionReceived(loc);
        }
    }

    @Override
    public void onStop() {
        owner.checkUserPosition();
    }
}
