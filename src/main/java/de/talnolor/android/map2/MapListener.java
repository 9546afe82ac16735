/*
 * Callbacks a MapController reports to once registered through addListener: clicks, camera moves,
 * selection changes, picked points, station flyout requests and updates.
 */
package de.talnolor.android.map2;

import de.talnolor.data.Location2;

/**
 * Receives map events.
 */
public interface MapListener {

    void onMapClicked(int latE6, int lonE6);

    void onDeselected();

    void onCameraChanged(int latE6, int lonE6, float zoom, float bearing, float tilt);

    void onSelect(Location2 location, boolean selected);

    void onPointPicked(int latE6, int lonE6);

    void showStationFlyout(Location2 location);

    void onUpdate();


}
