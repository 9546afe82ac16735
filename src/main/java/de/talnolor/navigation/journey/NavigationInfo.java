/*
 * Fixed-value navigation data built for each fix by RouteLocationListener. The constructor sets
 * every field; the two setters change distance and seconds left and return this for chaining.
 * getProgress() gives the index passed in, which is -1 for each fix built there.
 */
package de.talnolor.navigation.journey;

import de.talnolor.description.QueuedUtterance;
import de.talnolor.location.LocationInfo;
import de.talnolor.navigation.core.NavigationSettings;

public class NavigationInfo implements NavigationSettings {

    private QueuedUtterance source;
    private LocationInfo location;
    private int index;
    private int distance;
    private int secondsLeft;

    public NavigationInfo(QueuedUtterance source, LocationInfo location,
            int currentIndex, int distanceMeters, int secondsLeft) {
        this.source = source;
        this.location = location;
        this.index = currentIndex;
        this.distance = distanceMeters;
        this.secondsLeft = secondsLeft;
    }

    @Override
    public LocationInfo getLocation() {
        return location;
    }

    @Override
    public int getProgress() {
        return index;
    }

    /**
     * Returns the same object so calls can be chained as the NavigationSettings interface allows.
     */
    @Override
    public NavigationSettings setDistance(int distanceMeters) {
        this.distance = distanceMeters;
        return this;
    }

    @Override
    public NavigationSettings setSecondsLeft(int secondsLeft) {
        this.secondsLeft = secondsLeft;
        return this;
    }
}
