package de.talnolor.maps.marker;

/**
 * A polyline shown on a map, as a map implementation hands it out.
 */
public interface MapPolyline {
}
