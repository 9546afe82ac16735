package de.talnolor.android;

import de.talnolor.data.Location2;

/**
 * Suggestion entries that share one key in SuggestionIndex.
 */
class SuggestionGroup
{
    final LocationSearchAdapter owner;
    String key;
    LocationEntryList entries;

    /**
     * The list starts with this single entry.
     */
    public SuggestionGroup(LocationSearchAdapter owner2, String key2, LocationEntry e)
    {
        this.owner = owner2;
        this.key = key2;
        LocationEntryList es = new LocationEntryList(owner2);
        es.mergeEntry(e);
        this.entries = es;
    }

    /**
     * The list starts with one entry built from the location and type.
     */
    public SuggestionGroup(LocationSearchAdapter owner2, String string, Location2 location, int type)
    {
        this.owner = owner2;
        this.key = string;
        LocationEntryList es = new LocationEntryList(owner2);
        es.addLocation(location, type);
        this.entries = es;
    }
}
