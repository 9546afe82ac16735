/*
 * Orders two list data sources by the minute value of a DateTime built from each one's count and
 * its type at index 0. The raw Comparator casts both arguments, so any other object type throws
 * ClassCastException.
 */
package de.talnolor.main;

import de.talnolor.data.DateTime;

import java.util.Comparator;

/**
 * order connections by first item departure
 */
class FirstTimeComparator implements Comparator
{
    
    final ConnectionList owner;
    
    FirstTimeComparator(ConnectionList owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public int compare(Object first, Object second)
    {
        return compareByFirstTime((ListDataSource) first, (ListDataSource) second);
    }
    
    public int compareByFirstTime(ListDataSource first, ListDataSource second)
    {
        DateTime time0 = DateTime.of(first.getCount(), first.getTypeAt(0));
        DateTime time1 = DateTime.of(second.getCount(), second.getTypeAt(0));
        // Negative when the first source's time is earlier, zero when both fall in the same
        // minute.
        return time0.toMinutes() - time1.toMinutes();
    }
    
}
