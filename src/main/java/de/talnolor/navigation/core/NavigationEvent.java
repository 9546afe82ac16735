/*
 * Events NavigationManager posts to NavigationListeners: life-cycle changes it raises itself, plus
 * events forwarded from section navigators.
 */
package de.talnolor.navigation.core;

public enum NavigationEvent {

    NAVIGATION_STARTED,
    NAVIGATION_PAUSED,
    NAVIGATION_RESUMED,

    NAVIGATION_STOPPED,

    ROUTE_INITIALIZED,
    INTERNAL_RE_ROUTING,
    INTERNAL_RE_ROUTING_FAILED,
    ON_THE_WAY,
    OFF_ROAD,
    UNKNOWN_POSITION,
    INACCURATE_POSITION,
    OFFLINE,

    ABORTED,

    CONNECTION_TIGHT,
    CONNECTION_LOST,

    JOURNEY_LOST,

    DESTINATION_REACHED,
    CONNECTION_UPDATED,
    UNKNOWN_STATUS_RECEIVED

}
