package de.talnolor.data;

public interface JourneyItem extends Departure {

    /**
     * findItemIndex compares this section's planned departure with the current time.
     */
    public Section getSection();

    public DateTime getDate();

    public Group<Attribute> getAttributes();

    /*
     * The names under which callers ask for the same data.
     */

    default Section getStop() {
        return getSection();
    }

    /**
     * Date of the journey.
     */
    default DateTime getJourney() {
        return getDate();
    }

    default DateTime getBaseTime() {
        return getDate();
    }

    default String getDepartureDirection() {
        return getDirection();
    }

    default String getArrivalDirection() {
        return getOrigin();
    }

    default String getDestination() {
        return getDirection();
    }

    default boolean hasDetails() {
        return hasJourneyId();
    }

    default int getFlags() {
        return getProductClass();
    }

    /**
     * Arrival and departure time of the entry at its stop.
     */
    default TimeOffsets getTimeOffsets() {
        Section s = getSection();
        return s == null ? new TimeOffsets(-1, -1) : new TimeOffsets(s.getArrivalTime(), s.getDepartureTime());
    }
}
