package de.talnolor.main;

import de.talnolor.data.Location2;

/**
 * Receives a station together with the request mode of the action to run on it.
 */
public interface StationActionListener {
    void onStationAction(Location2 station, int reqMode);
}
