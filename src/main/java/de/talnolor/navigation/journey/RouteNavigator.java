/*
 * Follows the user along a walking or route leg given as geographic points. start() takes the
 * route points, stops and final point from a GisLocation leg and asks for a position every five
 * seconds. RouteLocationListener passes each fix to evaluatePosition(), which finds the nearest
 * route segment, updates the current stop and sends status events. A null section marks a
 * navigator that is not running, and pause, resume and stop check it.
 */
package de.talnolor.navigation.journey;

import android.content.Context;

import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Leg;
import de.talnolor.data.GisLocation;
import de.talnolor.data.PathPoint;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationUpdateListener;
import de.talnolor.navigation.core.SectionNavigator;
import de.talnolor.util.GeoUtils;

import java.util.Vector;

public class RouteNavigator implements SectionNavigator {

    /**
     * Null until start() and again after stop(); startLocating() refuses to run while it is null.
     */
    private Leg section = null;
    /** List of all points making up the route. */
    private Vector<GeoPoint> routePoints;
    /**
     * Each stop holds a route index; updateCurrentStop() maps a segment to the first stop at or
     * after it.
     */
    private Vector<PathPoint> stops;
    NavigationUpdateListener listener;
    DateTime targetTime;
    /**
     * Package-visible so the location listener can measure the distance to it.
     */
    GeoPoint lastPoint;
    private final RouteLocationListener positionListener =
            new RouteLocationListener(this);
    /**
     * -1 until a segment is matched, so the first matched stop always counts as a change.
     */
    private int currentStopIndex;
    private LocationService locationManager;

    public RouteNavigator(Context context) {
        // Looked up once; every later request and removal goes through this same service.
        locationManager = LocationServices.getLocationService(context);
    }

    @Override
    public boolean start(Leg journeySection,
            NavigationUpdateListener listener, DateTime endArrivalTime) {
        // All route state is reset, so a second start() does not keep points from the previous
        // leg.
        section = journeySection;
        routePoints = null;
        stops = null;
        lastPoint = null;
        currentStopIndex = -1;
        this.listener = listener;
        targetTime = endArrivalTime;

        // Only GisLocation legs carry points; any other leg returns false without requesting
        // positions.
        if (section instanceof GisLocation) {
            GisLocation gis = (GisLocation)section;
            if (gis.hasPoints()) {
                routePoints = gis.getPoints();
                if (routePoints != null && !routePoints.isEmpty()) {
                    lastPoint = routePoints.lastElement();
                }
                if (gis.hasStops()) {
                    stops = gis.getStops();
                }
            }
            // With no points, the leg's destination stands in as the point distances are measured
            // to.
            if (lastPoint == null) {
                lastPoint = new GeoPoint(section.getDestination().getLocation());
            }
        } else {
            return false;
        }
        return startLocating();
    }

    @Override
    public void updateArrival(DateTime endArrivalTime) {
        targetTime = endArrivalTime;
    }

    @Override
    public boolean pause() {
        // Returns false when the navigator was never started or has already been stopped.
        if (section != null) {
            stopLocating();
            return true;
        }
        return false;
    }

    @Override
    public boolean resume() {
        return startLocating();
    }

    @Override
    public void stop() {
        if (section != null) {
            stopLocating();
            // Clearing the section makes a later resume() return false.
            section = null;
            listener = null;
        }
    }

    private boolean startLocating() {
        if (section != null) {
            int intervalMillis = 5000;
            // Fixes arrive through positionListener, which calls evaluatePosition().
            locationManager.addPeriodicRequest(intervalMillis, positionListener);
            return true;
        } else {
            return false;
        }
    }

    private void stopLocating() {
        locationManager.removeListener(positionListener);
    }

    /*
     * Called whenever a new position has been received
     * @param point current position
     * @param distance distance from the current location to the
     *        destination of the section in meters
     * @param timeLeft time left to arrival in seconds
     */
    void evaluatePosition(GeoPoint point, int distance,
            int timeLeft) {
        // Several events can be sent for one fix: first on or off route, then reached or
        // connection state.
        int closestSegmentIndex = findRouteSegment(point);
        if (closestSegmentIndex >= 0) {
            notifyStatus(NavigationEvent.ON_THE_WAY);
            if (updateCurrentStop(closestSegmentIndex)) {
                if (listener != null) {
                    listener.onSectionIndexChanged(currentStopIndex);
                }
            }
        } else {
            notifyStatus(NavigationEvent.OFF_ROAD);
        }

        // Within 50 meters the destination counts as reached, and no time checks follow.
        if (distance < 50) {
            notifyStatus(NavigationEvent.DESTINATION_REACHED);
        }
        else if (timeLeft > 0)  {
            /*
             * Speed in m/s required to make the distance by estimated arrival.
             */
            long speed = distance / timeLeft;
            // Above 10 m/s the connection is counted as lost; 1 m/s or less sends no connection
            // event.
            if (speed > 10) {
                notifyStatus(NavigationEvent.CONNECTION_LOST);
            }
            else if (speed > 1) {
                notifyStatus(NavigationEvent.CONNECTION_TIGHT);
            }
        }
        else {
            // With no time left, zero included, any distance of 50 meters or more means the
            // connection is lost.
            notifyStatus(NavigationEvent.CONNECTION_LOST);
        }
    }

    /*
     * @return 0-based index within routePoints or -1 if the point cannot
     *         be found within the segments using squared distance < 60m
     */
    private int findRouteSegment(GeoPoint point) {
        int closestSegmentIndex = -1;
        double closestDistance = Double.MAX_VALUE,
                distance;

        if (routePoints != null) {
            // Each pair of neighbouring points is one segment; fewer than two points leave the
            // result at -1.
            for (int i = 0; i < routePoints.size() - 1; i++) {
                distance = GeoUtils.squaredDistanceToSegment(
                        routePoints.get(i), routePoints.get(i+1), point);
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestSegmentIndex = i;
                }
            }
        }
        // 3600 is 60 squared; a nearest segment farther than that counts as off route.
        return (closestDistance > 3600) ? -1 : closestSegmentIndex;
    }

    /*
     * @return true if the current stop/intermediate stopover has changed
     */
    private boolean updateCurrentStop(int routePointIndex) {
        // Without stops the current stop never changes.
        if (stops != null) {
            for (int j = 0; j < stops.size(); j++) {
                // Stops are scanned in order: for stops at route indices 3 and 8, segment 5
                // selects stop 1, and a segment past the last stop selects none.
                if (routePointIndex <= stops.get(j).getRouteIndex()) {
                    /*
                     * Check if the stop was newly passed and return that
                     * fact.
                     */
                    if (currentStopIndex != j) {
                        currentStopIndex = j;
                        return true;
                    }
                    else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Events sent after stop() are dropped because the listener is then null.
     */
    void notifyStatus(NavigationEvent status) {
        if (listener != null) {
            listener.onEvent(status);
        }
    }

}
