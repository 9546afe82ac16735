package de.talnolor.data;

/**
 * Journey that also acts as a Departure and MessageList. Sections are reachable from the first,
 * last, previous and next positions.
 */
public interface JourneyAccess extends Departure, MessageList {

    public GeoPoint findPoint(long pos, int[] cur, boolean strict);

    public void setTimeOffset(long tstamp);

    public Section getFirstSection();

    public Section getLastSection();

    public Section getPrevSection();

    public Section getNextSection();

    public int getDistance();

    /**
     * Heading in degrees at the last computed position.
     */
    public int getHeading();

    /**
     * Keys compare by start day, end day, id and string form; see ConnectionKey.equals.
     */
    Group<ConnectionKey> getServiceDays();

    DateTime getDate();

    Group<Attribute> getAttributes();

    public boolean hasRealtime();

    /*
     * The names under which callers ask for the same data.
     */

    default Group<ConnectionKey> getKeys() {
        return getServiceDays();
    }

    default void setRequestTime(long time) {
        setTimeOffset(time);
    }

    default Section getDepartureSection() {
        return getFirstSection();
    }

    default Section getDeparture() {
        return getFirstSection();
    }

    default Section getSection() {
        return getFirstSection();
    }

    default Section getArrivalSection() {
        return getLastSection();
    }

    default Section getArrival() {
        return getLastSection();
    }

    default Location2 getStop() {
        return getFirstSection() == null ? null : getFirstSection().getLocation();
    }

    default Location2 getLocation() {
        return getStop();
    }

    default int getHimMessageCount() {
        return getCount();
    }

    default DateTime getDateTime() {
        return getDate();
    }
}
