package de.talnolor.tracking;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.planner.RouteResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start, via and destination the user picked on the map (in the station flyouts), shared by
 * the map screens, and the listeners for routes between them.
 */
public class ConnectionTracker {

    private static ConnectionTracker instance;

    private Location2 start;
    private Location2 via;
    private Location2 destination;
    private final List<RouteResultCallback> listeners = new CopyOnWriteArrayList<>();

    public static synchronized ConnectionTracker getInstance(AppEnvironment environment) {
        if (instance == null) {
            instance = new ConnectionTracker();
        }
        return instance;
    }

    public Location2 getStart() {
        return start;
    }

    public void setStart(Location2 start) {
        this.start = start;
    }

    public Location2 getVia() {
        return via;
    }

    public void setVia(Location2 via) {
        this.via = via;
    }

    public Location2 getDestination() {
        return destination;
    }

    public void setDestination(Location2 destination) {
        this.destination = destination;
    }

    public void addListener(RouteResultCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(RouteResultCallback listener) {
        listeners.remove(listener);
    }

    /**
     * Forgets start, via and destination.
     */
    public void cancel(boolean silent) {
        start = null;
        via = null;
        destination = null;
    }
}
