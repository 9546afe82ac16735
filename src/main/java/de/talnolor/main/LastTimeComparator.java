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
    public int compare(Object arg0, Object arg1)
    {
        return compareByLastTime((ListDataSource) arg0, (ListDataSource) arg1);
    }
    
    public int compareByLastTime(ListDataSource arg0, ListDataSource arg1)
    {
        // Uses the last index, getItemCount()-1. A source with zero items asks for index -1.
        DateTime time0 = DateTime.of(arg0.getCount(),
                arg0.getCategoryAt(arg0.getItemCount() - 1));
        DateTime time1 = DateTime.of(arg1.getCount(),
                arg1.getCategoryAt(arg1.getItemCount() - 1));
        // Minute difference, negative when the first ends earlier: 600 against 590 gives 10.
        return time0.toMinutes() - time1.toMinutes();
    }
    
}
