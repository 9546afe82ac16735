/*
 * Turns each position fix into navigation settings through the module and passes them to the
 * module's update listener. Errors, timeouts and stops are ignored here, so the listener keeps the
 * last update it was given.
 */
package de.talnolor.navigation.journey;

import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;
import de.talnolor.navigation.core.NavigationSettings;

class JourneyLocationListener implements LocationCallback2 {

    final JourneyNavigationModule module;

    JourneyLocationListener(JourneyNavigationModule module) {
        this.module = module;
    }

    @Override
    public void onError(LocationError error) {
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void onLocationFound(LocationInfo location) {
        // Builds distance to the journey's destination and the seconds left from the fix.
        NavigationSettings info = module.createNavigationInfo(location);
        module.listener.onPositionUpdate(info);
    }

    @Override
    public void onStop() {
    }
}
