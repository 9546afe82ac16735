/*
 * Wraps a Google Maps Marker that may or may not be attached, keeping every property in fields so
 * it can be set before the marker exists. Setters store the value and forward it to an attached
 * marker; getters read the live marker when attached and the field otherwise. addToMap builds the
 * marker from these getters, so subclass overrides such as getRotation shape what is drawn, and
 * detach drops the marker so a later addToMap rebuilds it.
 */
package de.talnolor.maps.marker.google;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.gmap.GoogleMapFragment;

/**
 * Marks a specific point on the google map using an icon and additional
 * information.
 */
public abstract class GoogleBaseMarker implements MarkerItem {

    /**
     * Kept alongside iconDescriptor so a descriptor can be created from it when the marker is
     * added later.
     */
    private Bitmap iconBitmap;
    private boolean selected, highlighted;
    protected final GoogleMapFragment fragment;
    protected GeoPoint position;
    /**
     * Starts at 1 in the constructor; retain and release only adjust it and nothing in this class
     * acts on its value.
     */
    private int refCount;
    /**
     * Defaults to true, so a marker is created shown unless setVisible(false) came first.
     */
    private boolean visible = true;
    private boolean draggable;
    private BitmapDescriptor iconDescriptor;
    private String title;
    /**
     * No setter changes this here, so an unattached marker reports 1, fully opaque.
     */
    private float alpha = 1;
    protected float rotation = 0f;
    private boolean clickable;
    /**
     * Icon anchor as Google Maps fractions of the icon size, centered by default; the info window
     * anchor defaults to top center.
     */
    protected float anchorX = 0.5f;
    protected float anchorY = 0.5f;
    protected float infoAnchorX = 0.5f;
    protected float infoAnchorY = 0f;

    /**
     * Zero means no resource icon; addToMap only resolves a non-zero id.
     */
    private int iconRes = 0;

    /**
     * the currently attached google maps marker
     */
    protected Marker marker;

    /**
     * Creates a marker.
     *
     * @param icon             the icon to display
     * @param marker           the google maps marker to display
     * @param context          the map fragment
     * @param position         the position of this marker
     * @param title            the title of this marker
     * @param clickable        <code>true</code> if marker will be clickable
     */
    public GoogleBaseMarker(BitmapDescriptor icon, Marker marker,
                            @NonNull GoogleMapFragment context, GeoPoint position, String title, boolean clickable) {
        // New markers are draggable unless setDraggable(false) is called before addToMap.
        this.draggable = true;
        this.refCount = 1;
        this.title = title;
        this.position = position;
        this.iconDescriptor = icon;
        this.fragment = context;
        this.clickable = clickable;
        this.marker = marker;
    }

    /**
     * @return the marker
     */
    @Override
    public Marker getMarker() {
        return marker;
    }

    @Override
    public void detach() {
        if (marker != null)
            marker.remove();
        // Nulling the reference lets addToMap attach a new marker from the cached fields.
        marker = null;
    }


    public float getAlpha() {
        return marker == null ? alpha : marker.getAlpha();
    }

    public float getRotation() {
        return marker == null ? rotation : marker.getRotation();
    }

    public String getTitle() {
        return marker == null ? title : marker.getTitle();
    }

    public int getRefCount() {
        return refCount;
    }

    public boolean isVisible() {
        return marker == null ? visible : marker.isVisible();
    }

    public boolean isDraggable() {
        return marker == null ? draggable : marker.isDraggable();
    }

    public boolean isClickable() {
        return marker == null ? clickable : marker.isClickable();
    }

    public void retain() {
        refCount++;
    }

    public void release() {
        refCount--;
    }

    public void setAnchor(float u, float v) {
        this.anchorX = u;
        this.anchorY = v;
        if (marker != null)
            marker.setAnchor(u, v);
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (marker != null)
            marker.setVisible(visible);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (marker != null)
            marker.setDraggable(draggable);
    }

    @Override
    public void setIcon(@NonNull Bitmap icon) {
        // Clearing the descriptor first ensures that, while detached, addToMap rebuilds it from
        // the new bitmap instead of keeping an older icon.
        this.iconDescriptor = null;
        this.iconBitmap = icon;
        if (marker != null) {
            this.iconDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
            marker.setIcon(iconDescriptor);
            marker.setAnchor(anchorX, anchorY);
        }
    }

    @Override
    public void setIconRes(int res) {
        iconDescriptor = null;
        this.iconRes = res;
        if (marker != null) {
            this.iconDescriptor = BitmapDescriptorFactory.fromResource(res);
            marker.setIcon(iconDescriptor);
            marker.setAnchor(anchorX, anchorY);
        }
    }

    @Override
    public void setPosition(@NonNull GeoPoint position) {
        this.position = position;
        if (marker != null)
            marker.setPosition(new LatLng(position.getLatitude(), position
                    .getLongitude()));
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
        if (marker != null)
            marker.setRotation(rotation);
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        if (marker != null)
            marker.setClickable(clickable);
    }

    @Override
    public void remove() {
        // Unlike detach the reference is kept, so the getters still read this marker and addToMap
        // will not add a new one.
        if (marker != null)
            marker.remove();
    }

    @Override
    public void setSelected(boolean selected, Context context) {
        // Only the flag is stored; icon changes for the selected state are left to subclasses.
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setHighlighted(boolean highlight) {
        this.highlighted = highlight;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * Adds the internal marker to the provided {@link GoogleMap}
     *
     * @param map the map the marker is added to
     */
    public void addToMap(@NonNull GoogleMap map) {

        // Resolution order when no descriptor is set: a stored bitmap first, then a non-zero
        // resource id; e.g. setIcon(bmp) before attaching leaves the descriptor null and it is
        // built from bmp here.
        if (iconBitmap != null && iconDescriptor == null) {
            this.iconDescriptor = BitmapDescriptorFactory.fromBitmap(iconBitmap);
        } else if (iconRes != 0 && iconDescriptor == null) {
            this.iconDescriptor = BitmapDescriptorFactory.fromResource(iconRes);
        }

        // Adds only when unattached, so repeated calls do not duplicate the marker; position must
        // be set since its coordinates are read.
        if (marker == null)
            marker = map.addMarker(
                    new MarkerOptions().alpha(getAlpha()).anchor(anchorX, anchorY).visible(isVisible()).draggable(isDraggable())
                            .icon(iconDescriptor).infoWindowAnchor(infoAnchorX, infoAnchorY)
                            .position(new LatLng(position.getLatitude(), position.getLongitude())).rotation(getRotation())
                            .title(getTitle()).clickable(isClickable()));

    }


    /**
     * @return the map object behind this marker
     */
    @Override
    public abstract MapItem getMapObject();
}
