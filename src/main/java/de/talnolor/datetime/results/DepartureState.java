package de.talnolor.datetime.results;

/**
 * Holds whether a request searches by departure or by arrival (see RequestBase).
 */
public interface DepartureState {

    boolean isDeparture();

    void setDeparture(boolean departure);
}
