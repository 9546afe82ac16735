/*
 * Marks a live-tracked location, starting at the point its station reports for the current time
 * and drawn through a DeltaInfoWindow with two icons plus a highlight icon. The value passed to
 * setZIndex is returned by getType, so it selects which texts the base class shows on setPosition:
 * bit 1 for the name, bit 2 for the delay.
 */
package de.talnolor.maps.marker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.fragment.MapFragment;
import de.talnolor.maps.overlay.DeltaInfoWindow;
import de.talnolor.maps.view.MapView;

public class GpsMarker extends AbstractMapMarker {

    private final Bitmap highlight;
    private int level;
    private Bitmap icon2 = null;


    private final LiveMapMarker location;

    public GpsMarker(@NonNull LiveMapMarker location, Bitmap icon, Bitmap icon2, @NonNull MapFragment model, Bitmap highlight) {
        // The start position is looked up once with the current clock, so location.getStation()
        // must be non-null when the marker is built.
        super(icon, model, location.getStation().findPoint(System.currentTimeMillis(), null, true), location.getStation().getName(), true);
        this.location = location;
        this.icon2 = icon2;
        this.highlight = highlight;
    }

    @Override
    public MapItem getMapObject() {
        return null;
    }

    @Override
    public LiveMapMarker getLocation() {
        return location;
    }

    @Override
    public void setZIndex(int index) {
        level = index;
    }

    @Override
    public int getType() {
        return level;
    }

    @Override
    public void addTo(Context context, MapView mapView2) {
        if (overlay == null) {
            overlay = new DeltaInfoWindow(context, getPosition(), getLabel(), icon, icon2);
            // The highlight becomes the secondary icon, which setSelected in the base class shows
            // or hides.
            overlay.setSecondaryIcon(highlight);
            overlay.setAnchor(anchorX, anchorY);
            mapView2.getOverlayManager().addOverlay(overlay);
        }
    }
}
