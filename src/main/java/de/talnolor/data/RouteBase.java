package de.talnolor.data;

public interface RouteBase extends RouteGeometry, MessageList {

    public DateTime getStartDate();

    public int getSectionCount();

    public Group<ConnectionKey> getKeys();

    public Group<String> getNames();

    public Group<String> getCodes();

    public Group<String> getTags();

    /**
     * Indices run from 0 to getSectionCount() - 1. getJourneyChecksum returns an empty string when
     * the count is 0.
     */
    public Section getSection(int i);

    public Group<Attribute> getAttributes();
}
