package de.talnolor.maps.hints;

/**
 * Visibility state of the map flyout.
 */
public enum MapState {
    CLOSED,
    OPENED,
    EXPANDED
}
