/*
 * Describes a frequency by a minimum and a maximum interval plus a list of departures; each
 * default method returns one of these three values unchanged.
 */
package de.talnolor.data;

import java.util.List;

public interface FrequencyInfo {

    int getMinInterval();

    int getMaxInterval();

    List<Departure> getDepartures();

    default int getShortPeriod() {
        return getMinInterval();
    }

    default int getBegin() {
        return getMinInterval();
    }

    default int getLongPeriod() {
        return getMaxInterval();
    }

    default int getEnd() {
        return getMaxInterval();
    }

    default List<Departure> getJourneys() {
        return getDepartures();
    }

    /**
     * Returns whatever getDepartures returns, with no filtering.
     */
    default List<Departure> getExceptions() {
        return getDepartures();
    }
}
