package de.talnolor.data.h.collect;

import java.util.ArrayList;
import java.util.List;

/**
 * Sammelt {@link String}s
 */
public class StringCollector
{
    /**
     * getItems returns this list itself, not a copy, so changes made by a caller show up here.
     */
    private List<String> items = new ArrayList<String>();

    
    /**
     * Fuegt dem Collector einen Bestandteil hinzu
     * 
     * @param item Neuer Bestandteil
     */
    public void addItem(String item)
    {
        items.add(item);
    }
    
    
    /**
     * Liefert alle Bestandteile, die dem Collector hinzugefuegt wurden
     * 
     * @return Liste der Bestandteile
     */
    public List<String> getItems()
    {
        return items;
    }
}
