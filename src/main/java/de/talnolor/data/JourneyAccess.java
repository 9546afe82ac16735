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

    /**
     * The days the journey runs, as {@link #getServiceDays()} (its title is the text shown).
     */
    default OperationDays getOperationDays() {
        return new OperationDays(getServiceDays());
    }

    /**
     * Text of the service days of a journey: the group title, or else the days of the first
     * entry.
     */
    final class OperationDays {
        private final Group<ConnectionKey> days;

        public OperationDays(Group<ConnectionKey> days) {
            this.days = days;
        }

        public String getText() {
            if (days == null) {
                return null;
            }
            if (days.getTitle() != null) {
                return days.getTitle();
            }
            return days.getCount() > 0 && days.getEntry(0).getValue() != null ? days.getEntry(0).getValue().toString() : null;
        }
    }
}
