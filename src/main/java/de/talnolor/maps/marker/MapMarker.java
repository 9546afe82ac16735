package de.talnolor.maps.marker;

import android.content.Context;
import android.graphics.Bitmap;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapItem;

/**
 * Marks some point on the map using an icon and additional information.
 */
public interface MapMarker {

    /**
     * @return the maps object represented by this map object  (e.g POI)
     */
    MapItem getMapObject();

    /**
     * Sets a custom icon for this marker.
     * @param icon the icon bitmap
     */
    void setIcon(Bitmap icon);

    /**
     * Set visibility for map marker.
     * @param visible the visibility state
     */
    void setVisible(boolean visible);

    /**
     * Sets the map marker selected and applies the selected state to the marker icon if needed.
     *
     * @param selected selection state applied to this map marker.
     * @param context application context to retrieve resources
     */
    void setSelected(boolean selected, Context context);

    /**
     * Sets the rotation of the icon.
     * @param rotation rotation in degree
     */
    void setRotation(float rotation);

    /**
     * Changes the icon of this map marker.
     * @param res the id of the bitmap resource
     */
    void setIconRes(int res);

    /**
     * Sets the new location ot the icon
     * @param p GeoPoint containing location data
     */
    void setPosition(GeoPoint p);

    /**
     * @return it returns the location of the marker in {@link LiveMapMarker} representation.
     */
    LiveMapMarker getLocation();

    /**
     * Enables or disables click events on this map marker.
     * @param state click state
     */
    void setClickable(boolean state);

    /**
     * Changes the z-index of the marker.
     * @param zIndex marker z index
     */
    void setZIndex(int zIndex);

    /**
     * Removes the map marker from map.
     */
    void remove();

    /**
     * Sets the highlighted state of this map marker.
     * @param b {@code True} to highlight this marker, {@code false} otherwise.
     */
    void setHighlighted(boolean b);

    /**
     * @return Returns the type of the map marker.
     */
    int getType();
}
