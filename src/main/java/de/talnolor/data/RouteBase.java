/*
 * Describes a journey's route as an indexed list of stop sections, with a start date, service
 * days, names, codes, directions and attributes. The defaults give section-style names, so
 * getSection(i) and getSectionCount() are the stops; ConnectionChecksum.getJourneyChecksum reads
 * the start and end stops this way.
 */
package de.talnolor.data;

public interface RouteBase extends RouteGeometry, MessageList {

    public DateTime getStartDate();

    public int getStopCount();

    public Group<ConnectionKey> getServiceDays();

    public Group<String> getNames();

    public Group<String> getCodes();

    public Group<String> getDirections();

    public Section getStop(int i);

    public Group<Attribute> getAttributes();

    /*
     * The names under which callers ask for the same data.
     */

    default DateTime getDate() {
        return getStartDate();
    }

    default DateTime getDateTime() {
        return getStartDate();
    }

    default int getSectionCount() {
        return getStopCount();
    }

    default Section getSection(int i) {
        return getStop(i);
    }

    default Group<ConnectionKey> getKeys() {
        return getServiceDays();
    }

    default Group<ConnectionKey> getConnectionKeys() {
        return getServiceDays();
    }

    /**
     * Tags are the directions, not a separate group.
     */
    default Group<String> getTags() {
        return getDirections();
    }
}
