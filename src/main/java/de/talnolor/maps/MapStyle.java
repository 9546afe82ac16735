/*
 * Two map styles, each looked up by its upper-case name string.
 */
package de.talnolor.maps;

import java.util.HashMap;
import java.util.Map;

public enum MapStyle
{
    GOOGLE("GOOGLE"),
    OSM("OSM");
    
    private static Map<String, MapStyle> byName = new HashMap<>();
    
    static
    {
        for (MapStyle ii : MapStyle.values())
        {
            byName.put(ii.name, ii);
        }
    }
    
    private final String name;
    
    MapStyle(String name)
    {
        this.name = name;
    }
    
    @Override
    public String toString()
    {
        return name;
    }
    
    /**
     * The lookup is exact and case-sensitive: "OSM" matches, "osm" or null throws
     * IllegalArgumentException.
     */
    public static MapStyle fromName(String name)
    {
        MapStyle map = byName.get(name);
        if (map == null)
            throw new IllegalArgumentException(name);
        return map;
    }
}
