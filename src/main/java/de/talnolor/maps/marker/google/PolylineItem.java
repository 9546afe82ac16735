package de.talnolor.maps.marker.google;

import de.talnolor.maps.marker.MapPolyline;

/**
 * Represents a polyline on the map.
 */
public interface PolylineItem extends MapPolyline {

    /**
     * Removes the polyline from the map.
     */
    void remove();
}
