package de.talnolor.main;

import de.talnolor.data.DateTime;
import de.talnolor.hci.model.HCIServiceResult_TripSearch;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * ResultList implementation through connections
 */
public class ConnectionList implements ResultList
{
    
    /** the search context used to create the list */
    private JourneyRequest searchContext;
    
    /** used to find the position of the recent connection */
    private DateTime position;
    
    private boolean dirty = false;
    
    private Comparator<ListDataSource> byFirstTime = new FirstTimeComparator(
            this);
    
    private Comparator<ListDataSource> byLastTime = new LastTimeComparator(
            this);
    
    /** the connections as results from server */
    private List<HCIServiceResult_TripSearch> rawResults = new LinkedList<HCIServiceResult_TripSearch>();
            
    /** the connections as data sources */
    private List<ListDataSource> connections = new LinkedList<ListDataSource>();
            
    /**
     * The only constructor the other one delegates to. Since that one always throws, the
     * constructors shown here never yield an instance.
     */
    private ConnectionList()
    {
        super();
    }
    
    /**
     * Old interface which must not be used any more; always throws.
     * 
     * @param context     the context used for the query
     * @param updateRange the bounds describing the result timing up to the
     *                    update
     * @param recent      the time of the recent connection
     * @throws IllegalArgumentException always
     */
    ConnectionList(JourneyRequest context, RangeBounds updateRange, DateTime recent)
    {
        this();
        // Always throws after delegating, so callers must not use this constructor.
        throw new IllegalArgumentException(
                "Alte Schnittstelle nicht verwenden!");
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see de.talnolor.main.ResultList#getItem(int)
     */
    @Override
    public ListDataSource getItem(int pos)
    {
        // Throws IndexOutOfBoundsException when pos is outside 0 to getCount()-1. A LinkedList
        // lookup walks the list, so cost grows with pos.
        return connections.get(pos);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see de.talnolor.main.ResultList#getCount()
     */
    @Override
    public int getCount()
    {
        return connections.size();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see de.talnolor.main.ResultList#getFilter()
     */
    @Override
    public JourneyRequest getFilter()
    {
        return searchContext;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see de.talnolor.main.ResultList#getSelected()
     */
    @Override
    public DateTime getSelected()
    {
        return position;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see de.talnolor.main.ResultList#contains(de.talnolor.data.DateTime)
     */
    @Override
    public boolean contains(DateTime time)
    {
        // Always false, whatever time is passed.
        return false;
    }
}
