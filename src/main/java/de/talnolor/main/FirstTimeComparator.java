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
    public int compare(Object arg0, Object arg1)
    {
        // Raw Comparator, so any argument that is not a ListDataSource fails with
        // ClassCastException.
        return compareByFirstTime((ListDataSource) arg0, (ListDataSource) arg1);
    }
    
    public int compareByFirstTime(ListDataSource arg0, ListDataSource arg1)
    {
        DateTime time0 = DateTime.of(arg0.getCount(), arg0.getTypeAt(0));
        DateTime time1 = DateTime.of(arg1.getCount(), arg1.getTypeAt(0));
        // Minute difference, negative when the first is earlier: 480 against 495 gives -15.
        return time0.toMinutes() - time1.toMinutes();
    }
    
}
