/*
 * Pairs a location with a marker type and either a list index or an icon bitmap.
 */
package de.talnolor.maps;

import android.graphics.Bitmap;

import de.talnolor.data.Location2;

public class MapItem
{
    private Location2 location;
    
    private int index;
    
    private StationMarkerType type;
    
    private Bitmap icon;
    
    public MapItem(Location2 location, int index, StationMarkerType type)
    {
        // The index-based form leaves the icon null.
        this(location, index, type, null);
    }
    
    public MapItem(Location2 location, Bitmap icon, StationMarkerType type)
    {
        // The icon-based form sets the index to 0.
        this(location, 0, type, icon);
    }
    
    public MapItem(Location2 location, int index, StationMarkerType type, Bitmap icon)
    {
        this.location = location;
        this.index = index;
        this.type = type;
        this.icon = icon;
    }
    
    public Location2 getLocation()
    {
        return location;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public Bitmap getIcon()
    {
        return icon;
    }
    
    public StationMarkerType getType()
    {
        return type;
    }
}
