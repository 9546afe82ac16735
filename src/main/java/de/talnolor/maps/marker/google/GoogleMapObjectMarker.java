package de.talnolor.maps.marker.google;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.gmap.GoogleMapFragment;
import de.talnolor.util.MobilityMapUtils;

/**
 * Marker for a map item.
 */
public class GoogleMapObjectMarker extends GoogleBaseMarker {


    private final MapItem mapItem;

    /**
     * Creates a marker without an attached google maps marker.
     *
     * @param pos        map object position
     * @param icon       the default icon
     * @param markerMode the map fragment
     */
    public GoogleMapObjectMarker(@NonNull MapItem pos, BitmapDescriptor icon, @NonNull GoogleMapFragment markerMode) {
        this(pos, icon, null, markerMode);
    }


    /**
     * Creates a marker.
     *
     * @param item           map obj item
     * @param icon           the default icon
     * @param marker         the google maps marker
     * @param context        the map fragment
     */
    public GoogleMapObjectMarker(@NonNull MapItem item, BitmapDescriptor icon, Marker marker,
                                 @NonNull GoogleMapFragment context) {
        // Position and title are taken from the item's location once, at construction.
        super(icon, marker, context, item.getLocation().getCoordinates(), item
                .getLocation().getName(), true);
        this.mapItem = item;
    }

    @Override
    public MapItem getMapObject() {
        return mapItem;
    }

    @Override
    public LiveMapMarker getLocation() {
        // Map item markers have no live location; callers get null.
        return null;
    }

    @Override
    public void setZIndex(int zIndex) {
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setSelected(boolean selected, Context context) {
        // A selected marker gets an icon built from the item. When unselected, the item's bitmap
        // wins, then its index used as a resource id; with neither, the icon stays unchanged.
        super.setSelected(selected, context);
        if (selected) {
            setIcon(MobilityMapUtils.createMarkerBitmap(context, mapItem));
        } else if (mapItem.getIcon() != null) {
            setIcon(mapItem.getIcon());
        } else if (mapItem.getIndex() != 0) {
            setIconRes(mapItem.getIndex());
        }
    }

}
