package de.talnolor.maps.layer;

/**
 * Base of the events a map hands to its listeners: camera changes, taps on points, places and
 * journeys, and lifecycle changes.
 */
public abstract class MapLayer {
}
