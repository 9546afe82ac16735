package de.talnolor.data;

import java.util.List;

/**
 * Frequency data for a service that runs repeatedly, given as an interval range and its single
 * departures.
 */
public interface FrequencyInfo {

    int getMinInterval();

    int getMaxInterval();

    List<Departure> getDepartures();
}
