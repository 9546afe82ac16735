/*
 * Immutable holder of an interval service: the two interval bounds in minutes and the departure
 * list, each returned exactly as passed to the constructor.
 */
package de.talnolor.data.impl;

import de.talnolor.data.Departure;
import de.talnolor.data.FrequencyInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Interval service: smallest and largest interval in minutes and the single departures.
 */
public class Frequency implements FrequencyInfo, Serializable {

    private final int minInterval;
    private final int maxInterval;
    private final List<Departure> departures;

    public Frequency(int minInterval, int maxInterval, List<Departure> departures) {
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        // Only the reference is stored, so later changes to the caller's list show through
        // getDepartures.
        this.departures = departures;
    }

    @Override
    public int getMinInterval() {
        return minInterval;
    }

    @Override
    public int getMaxInterval() {
        return maxInterval;
    }

    @Override
    public List<Departure> getDepartures() {
        return departures;
    }
}
