/*
 * Handles each fix for RouteNavigator. It measures the distance to the navigator's last route
 * point and the seconds left to the target time, lets the navigator judge the position, and then
 * sends a NavigationInfo to the listener. Errors and timeouts report UNKNOWN_POSITION, and a stop
 * is ignored.
 */
package de.talnolor.navigation.journey;

import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationError;
import de.talnolor.location.LocationInfo;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.util.GeoUtils;

class RouteLocationListener implements LocationCallback2 {

    final RouteNavigator navigator;

    RouteLocationListener(RouteNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onError(LocationError error) {
        navigator.notifyStatus(NavigationEvent.UNKNOWN_POSITION);
    }

    @Override
    public void onTimeout() {
        navigator.notifyStatus(NavigationEvent.UNKNOWN_POSITION);
    }

    @Override
    public void onLocationFound(LocationInfo location) {
        GeoPoint currentPoint = new GeoPoint(location.getLatitude(),
                location.getLongitude());
        int distance = GeoUtils.distanceMeters(currentPoint,
                navigator.lastPoint);

        // Without a target time this stays at the largest int, so the speed check in
        // evaluatePosition comes out as zero and raises nothing.
        int timeLeft = Integer.MAX_VALUE;
        if (navigator.targetTime != null) {
            timeLeft = (int)(navigator.targetTime.getMillis()
                    - new DateTime().getMillis()) / 1000;
        }

        // Events are sent before the position update, so the listener sees status changes first.
        navigator.evaluatePosition(currentPoint, distance, timeLeft);

        NavigationInfo info = new NavigationInfo(null,
                location,
                -1,
                distance,
                timeLeft);
        // The navigator clears its listener on stop(), so a late fix is dropped here.
        if (navigator.listener != null) {
            navigator.listener.onPositionUpdate(info);
        }
    }

    @Override
    public void onStop() {
    }
}
