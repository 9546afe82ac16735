/*
 * Mutable NavigationSettings holder whose setters return this, so calls can be chained. Location
 * starts null, and progress, distance and secondsLeft start at -1 until a setter changes them. A
 * section navigator fills one in and passes it to onPositionUpdate.
 */
package de.talnolor.navigation.core;

import de.talnolor.description.QueuedUtterance;
import de.talnolor.location.LocationInfo;

public class NavigationOptions implements NavigationSettings {

    private LocationInfo location;
    private QueuedUtterance utterance = null;
    private int progress = -1;
    private int distance = -1;
    private int secondsLeft = -1;

    @Override
    public LocationInfo getLocation() {
        return location;
    }

    public NavigationSettings setLocation(LocationInfo location) {
        this.location = location;
        return this;
    }

    @Override
    public int getProgress() {
        return progress;
    }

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
