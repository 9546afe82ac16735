package de.talnolor.maps.marker.google;

import com.google.android.gms.maps.model.Marker;

import de.talnolor.maps.marker.MapMarker;

/**
 * A marker on a google maps representation.
 */
public interface MarkerItem extends MapMarker {

    /**
     * Detaches the marker from the map.
     */
    void detach();

    /**
     * @return the maps marker used on this implementation of the map view
     */
    Marker getMarker();
}
