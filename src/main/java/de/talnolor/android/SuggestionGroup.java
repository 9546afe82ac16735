/*
 * Pairs a search key with a LocationEntryList of the locations filed under it; both constructors
 * start the list with one entry, either given or built from a location and type.
 */
package de.talnolor.android;

import de.talnolor.data.Location2;

class SuggestionGroup
{
    final LocationSearchAdapter owner;
    String key;
    LocationEntryList entries;

    public SuggestionGroup(LocationSearchAdapter owner, String key, LocationEntry e)
    {
        this.owner = owner;
        this.key = key;
        LocationEntryList es = new LocationEntryList(owner);
        es.mergeEntry(e);
        this.entries = es;
    }

    public SuggestionGroup(LocationSearchAdapter owner, String key, Location2 location, int type)
    {
        this.owner = owner;
        this.key = key;
        LocationEntryList es = new LocationEntryList(owner);
        es.addLocation(location, type);
        this.entries = es;
    }
}
