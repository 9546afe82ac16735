/*
 * Carries what one live-map marker needs: its station, drawing order, normal, selected and outline
 * bitmaps, icon flags, type, state and product.
 */
package de.talnolor.maps;

import android.graphics.Bitmap;

import de.talnolor.data.JourneyAccess;
import de.talnolor.maps.pojo.LiveMapProduct;

public class LiveMapMarker
{
    private JourneyAccess station;
    
    private int zOrder;
    
    private Bitmap icon;
    
    private int iconFlags;
    
    private Bitmap selectedIcon;
    
    /**
     * type and outline are final, while station and state have setters and the other fields are
     * only set in the constructor.
     */
    private final int type;
    
    private final Bitmap outline;
    
    private int state;
    
    private LiveMapProduct product;
    
    public LiveMapMarker(JourneyAccess station, int zOrder, Bitmap icon, int iconFlags, Bitmap selectedIcon, int type,
                         Bitmap outline, int state, LiveMapProduct product)
    {
        // The bitmaps are kept as the same objects the caller passed in, so changes made to them
        // later show up in this marker.
        this.setStation(station);
        this.zOrder = zOrder;
        this.icon = icon;
        this.iconFlags = iconFlags;
        this.selectedIcon = selectedIcon;
        this.type = type;
        this.outline = outline;
        this.state = state;
        this.product = product;
    }
    
    public JourneyAccess getStation()
    {
        return station;
    }
    
    public void setStation(JourneyAccess station)
    {
        this.station = station;
    }
    
    public int getZOrder()
    {
        return zOrder;
    }
    
    public Bitmap getIcon()
    {
        return icon;
    }
    
    public int getIconFlags()
    {
        return iconFlags;
    }
    
    public Bitmap getSelectedIcon()
    {
        return selectedIcon;
    }
    
    public int getType()
    {
        return type;
    }
    
    public Bitmap getOutline()
    {
        return outline;
    }
    
    public int getState()
    {
        return state;
    }
    
    public void setState(int state)
    {
        this.state = state;
    }
    
    public LiveMapProduct getProduct()
    {
        return product;
    }
}
