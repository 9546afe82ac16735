/*
 * Data a section navigator passes to onPositionUpdate; location and progress feed
 * NavigationManager's position notifications.
 */
package de.talnolor.navigation.core;

import de.talnolor.location.LocationInfo;

public interface NavigationSettings {

    LocationInfo getLocation();

    int getProgress();

    NavigationSettings setDistance(int distanceMeters);

    NavigationSettings setSecondsLeft(int secondsLeft);

}
