package de.talnolor.app;

/**
 * Pages offered by the station table.
 *
 * This parameter is set by {@link AppSettings#getStationTableMode()}.
 */
public enum StationTableMode
{
    /** Show departures page. */
    DEPARTURE,
    /** Show arrivals page. */
    ARRIVAL,
    /** Show both pages. */
    BOTH
}
