/*
 * Three map types with integer codes 0, 1 and 2, found again by their code.
 */
package de.talnolor.maps;

import android.util.SparseArray;

public enum MapType
{
    NORMAL(0), SATELLITE(1), EMPTY(2);
    
    private static SparseArray<MapType> byCode = new SparseArray<MapType>();
    static
    {
        for (MapType ii : MapType.values())
        {
            byCode.put(ii.code, ii);
        }
    }
    
    private final int code;
    
    private MapType(int code)
    {
        this.code = code;
    }
    
    public int getCode()
    {
        return code;
    }
    
    @Override
    public String toString()
    {
        // Gives the decimal code, e.g. "1" for SATELLITE, not the constant name.
        return code + "";
    }
    
    /**
     * Any code other than 0, 1 or 2, such as 3, throws IllegalArgumentException with the code as
     * its message.
     */
    public static MapType fromCode(int code)
    {
        MapType map = byCode.get(code);
        if (map == null)
            throw new IllegalArgumentException("" + code);
        return map;
    }
}
