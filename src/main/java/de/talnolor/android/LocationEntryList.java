/*
 * List of LocationEntry items that merges entries with equal locations. add and addLocation go
 * through mergeEntry, which folds a new entry's selected and type flags into an existing entry
 * instead of appending it. insertLocation, appendAll and addAll on an empty list append without
 * that check.
 */
package de.talnolor.android;

import de.talnolor.data.Location2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

class LocationEntryList extends ArrayList
{
    final LocationSearchAdapter owner;

    LocationEntryList(LocationSearchAdapter owner)
    {
        super();
        this.owner = owner;
    }

    public void addLocation(Location2 location, int type)
    {
        mergeEntry(new LocationEntry(owner, location, type));
    }

    /**
     * Drops entries from the end until at most len remain; a len at or above the current size
     * changes nothing.
     */
    public void truncate(int len)
    {
        while (size() > len) {
            remove(size() - 1);
        }
    }

    @Override
    public boolean add(Object object)
    {
        // Returns false when the entry was merged into an existing one and true when it was
        // appended.
        return mergeEntry((LocationEntry) object);
    }

    public void insertLocation(int index, Location2 location, int type)
    {
        super.add(index, new LocationEntry(owner, location, type));
    }

    public LocationEntry findByLocation(Location2 location)
    {
        for (int i = 0; i < size(); ++i)
        {
            // Linear scan using Location2.equals; the first match is returned, or null if there is
            // none.
            if (((LocationEntry) get(i)).location.equals(location))
            {
                return (LocationEntry) get(i);
            }
        }
        return null;
    }

    public boolean mergeEntry(LocationEntry e)
    {
        LocationEntry match = findByLocation(e.location);
        if (match != null) {
            // Flags are ORed, so a merge can only add selection or types; the existing entry keeps
            // its name, icon and count.
            match.selected = match.selected || e.selected;
            match.typeSecond = match.typeSecond || e.typeSecond;
            match.typeFirst = match.typeFirst || e.typeFirst;
            match.typeFourth = match.typeFourth || e.typeFourth;
            match.typeThird = match.typeThird || e.typeThird;
            return false;
        } else {
            return super.add(e);
        }
    }

    @Override
    public boolean addAll(Collection c)
    {
        // An empty list is filled directly, so duplicates inside c are kept as they are.
        if (size() == 0) {
            return appendAll(c);
        }
        Iterator i = c.iterator();
        while (i.hasNext())
        {
            mergeEntry((LocationEntry) i.next());
        }
        // Reports true even when every entry was merged and nothing was appended.
        return true;
    }

    public boolean appendAll(Collection<? extends LocationEntry> c)
    {
        return super.addAll(c);
    }
}
