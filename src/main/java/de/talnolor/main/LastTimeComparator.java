/*
 * Orders two list data sources by the minute value of a DateTime built from each one's count and
 * its category at the last index. Both arguments are cast, so other object types throw
 * ClassCastException.
 */
package de.talnolor.main;

import de.talnolor.data.DateTime;

import java.util.Comparator;

/**
 * order connections by last item time
 */
class LastTimeComparator implements Comparator
{
    
    final ConnectionList owner;
    
    LastTimeComparator(ConnectionList owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public int compare(Object first, Object second)
    {
        return compareByLastTime((ListDataSource) first, (ListDataSource) second);
    }
    
    public int compareByLastTime(ListDataSource first, ListDataSource second)
    {
        // The last index is getItemCount() - 1, so a source with no items asks for index -1.
        DateTime time0 = DateTime.of(first.getCount(),
                first.getCategoryAt(first.getItemCount() - 1));
        DateTime time1 = DateTime.of(second.getCount(),
                second.getCategoryAt(second.getItemCount() - 1));
        return time0.toMinutes() - time1.toMinutes();
    }
    
}
