package de.talnolor.data;

/**
 * Journey that also acts as a Departure and MessageList. Sections are reachable from the first,
 * last, previous and next positions.
 */
public interface JourneyAccess extends Departure, MessageList {

    public GeoPoint findPoint(long pos, int[] cur, boolean strict);

    public void remove(long tstamp);

    public Section getFirstSection();

    public Section getLastSection();

    public Section getPrevSection();

    public Section getNextSection();

    public int getCount();

    public int getIndex();

    /**
     * Keys compare by start day, end day, id and string form; see ConnectionKey.equals.
     */
    Group<ConnectionKey> getKeys();

    DateTime getDate();

    Group<Attribute> getAttributes();

    public boolean isLoaded();
}
