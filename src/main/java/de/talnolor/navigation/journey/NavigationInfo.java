package de.talnolor.navigation.journey;

import de.talnolor.description.QueuedUtterance;
import de.talnolor.location.LocationInfo;
import de.talnolor.navigation.core.NavigationSettings;

/**
 * Holds one navigation snapshot. The setters return this for chaining.
 */
public class NavigationInfo implements NavigationSettings {

    private QueuedUtterance source;
    private LocationInfo location;
    private int index;
    private int delay;
    private int remaining;

    /**
     * Values are stored as given, with no range check.
     */
    public NavigationInfo(QueuedUtterance source, LocationInfo location,
            int currentIndex, int delaySeconds, int remainingSeconds) {
        this.source = source;
        this.location = location;
        this.index = currentIndex;
        this.delay = delaySeconds;
        this.remaining = remainingSeconds;
    }

    @Override
    public LocationInfo getLocation() {
        return location;
    }

    @Override
    public int getProgress() {
        // Returns the index given as currentIndex; RouteLocationListener passes -1.
        return index;
    }

    @Override
    public NavigationSettings setHeading(int heading) {
        this.delay = heading;
        return this;
    }

    @Override
    public NavigationSettings setAccuracy(int accuracy) {
        this.remaining = accuracy;
        return this;
    }
}
