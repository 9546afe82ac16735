/*
 * Keeps a marker's position, label, icon and anchor in fields until addTo creates an InfoWindow
 * overlay; after that, setters push each change to the overlay and getPosition and getLabel read
 * from it. Most setters that change what is drawn end by calling model.scheduleUpdate() so the map
 * fragment redraws. Subclasses supply the map item, the live location and the type bits that
 * setPosition uses to choose texts. release removes the overlay and clears the reference so a
 * later addTo builds a new one.
 */
package de.talnolor.maps.marker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.Section;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.fragment.MapFragment;
import de.talnolor.maps.overlay.InfoWindow;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.view.MapView;
import de.talnolor.util.DelayColors;

public abstract class AbstractMapMarker implements MapMarker, Drawable2 {

    protected final MapFragment model;
    protected InfoWindow overlay;
    private boolean visible;
    private boolean selected;
    private float scale = 1;
    private float rotation = 0;
    private String label = null;
    private GeoPoint position = null;
    private boolean clickable = false;
    private boolean draggable = false;
    protected float anchorX = 0.5f;
    protected float anchorY = 0.5f;
    protected Bitmap icon = null;
    private float infoAnchorX = 0.5f;
    private float infoAnchorY = 0f;
    private boolean enabled = true;
    private boolean flat = false;
    private int updateCount = 1;

    /**
     * The overlay starts null, so these values are what getPosition and getLabel return until
     * addTo runs.
     */
    public AbstractMapMarker(Bitmap icon, @NonNull MapFragment model, GeoPoint position, String label, boolean enabled) {
        this.icon = icon;
        this.model = model;
        this.enabled = enabled;
        this.label = label;
        this.position = position;
    }

    public MapOverlay getOverlay() {
        return overlay;
    }

    @Override
    public void release() {
        if (overlay != null) {
            overlay.remove();
        }
        // Clearing the reference matters: addTo only builds an overlay when this field is null, so
        // after release the marker can be added again, unlike after remove.
        overlay = null;
    }

    /**
     * Once attached, the overlay is read instead of the field; setPosition writes both, so they
     * match unless the overlay is moved by other code.
     */
    public GeoPoint getPosition() {
        if (overlay == null) {
            return position;
        } else return overlay.getPosition();
    }

    public String getLabel() {
        if (overlay == null) {
            return label;
        } else return overlay.getText();
    }

    public void incrementUpdateCount() {
        updateCount++;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        if (overlay != null) overlay.setAnchor(x, y);
        model.scheduleUpdate();
    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void setIcon(Bitmap icon) {
        this.icon = icon;
        if (overlay != null) overlay.setIcon(icon);
        model.scheduleUpdate();
    }

    @Override
    public void setIconRes(int iconRes) {

    }

    @Override
    public void setPosition(GeoPoint position) {
        this.position = position;
        if (overlay != null) {
            overlay.setPosition(position);
            // These locals shadow the label field, so the field keeps its constructor value and
            // only the overlay texts change.
            String unLabel = null, label = null;
            // Texts depend on getType: for example, type 3 shows the station name and the delay,
            // type 1 only the name, and type 0 sets both texts to null.
            if (getLocation() != null && getLocation().getStation() != null) {
                JourneyAccess astation = getLocation().getStation();
                // Type bit 1 shows the name, bit 2 the delay text
                if ((getType() & 1) == 1) unLabel = astation.getName();
                if ((getType() & 2) == 2 && astation.getSection() != null) {
                    Section section = astation.getSection();
                    int station_delay = section.getRealtimeDepartureTime();
                    int train_mode = section.getDepartureTime();
                    // A realtime departure of -1 leaves the delay text null, so only the name, if
                    // any, is shown.
                    if (station_delay != -1)
                        label = DelayColors.formatDelay(station_delay, train_mode, section.getDepartureRealtimeStatus());
                }
                overlay.setTexts(unLabel, label);
            } else overlay.setTexts((String) null, null);
        }
        model.scheduleUpdate();
    }

    @Override
    public void setRotation(float bear) {
        this.rotation = bear;
        if (overlay != null) overlay.setRotation(bear);
        model.scheduleUpdate();
    }

    @Override
    public void setClickable(boolean enabled) {
        // The flag is stored in enabled, the same field the constructor fills.
        this.enabled = enabled;
        if (overlay != null) overlay.setClickable(enabled);
        model.scheduleUpdate();
    }

    /**
     * Unlike release, the overlay reference stays set, so a later addTo will not create a new one.
     */
    @Override
    public void remove() {
        if (overlay != null) {
            overlay.remove();
        }
        model.scheduleUpdate();
    }

    public void addTo(Context context, MapView mapView2) {
        if (overlay == null) {
            // Built while overlay is still null, so getPosition and getLabel return the stored
            // fields; only the anchor is reapplied here.
            overlay = new InfoWindow(context, getPosition(), getLabel(), icon);
            overlay.setAnchor(anchorX, anchorY);
            mapView2.getOverlayManager().addOverlay(overlay);
        }
    }

    @Override
    public void setSelected(boolean selected, Context context) {
        // setSelected drives isVisible and the overlay's secondary layer, while setHighlighted
        // drives isSelected.
        visible = selected;
        if (overlay != null) overlay.setSecondaryVisible(selected);
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setHighlighted(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public abstract MapItem getMapObject();

    @Override
    public abstract LiveMapMarker getLocation();

}
