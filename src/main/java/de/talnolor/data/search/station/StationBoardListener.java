package de.talnolor.data.search.station;

import de.talnolor.data.JourneyList;
import de.talnolor.data.search.ResultListener;

/**
 * Hears the outcome of a station board search: the loaded departures or arrivals, later pages
 * of them, errors and cancels.
 */
public interface StationBoardListener extends ResultListener {

    /**
     * The station board was loaded.
     */
    void onJourneysLoaded(JourneyList journeys);

    /**
     * More journeys were added to the station board (the list given is the whole board).
     */
    default void onJourneysUpdated(JourneyList journeys) {
    }
}
