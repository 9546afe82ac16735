package de.talnolor.maps.marker.google;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.gmap.GoogleMapFragment;

/**
 * A live map location marker with a secondary marker.
 */
public class GoogleLocationMarker extends GoogleBaseMarker {

    /**
     * Carries the colored icon; the base marker carries iconAlpha.
     */
    private Marker secondaryMarker;
    private final LiveMapMarker liveMarker;
    private BitmapDescriptor icon;
    /**
     * The last requested rotation for the secondary marker, or null if none was requested.
     */
    private Float secondaryRotation;

    /**
     * Creates a location marker without attached markers.
     *
     * @param location  last map location
     * @param iconAlpha the transparency icon to display
     * @param icon      the colored icon to display
     * @param context   the map fragment
     */
    public GoogleLocationMarker(@NonNull LiveMapMarker location, BitmapDescriptor iconAlpha,
                                BitmapDescriptor icon, @NonNull GoogleMapFragment context) {
        this(location, iconAlpha, null, icon, null, context);
    }

    /**
     * Creates a location marker.
     *
     * @param location         last map location
     * @param iconAlpha        the transparency icon to display
     * @param proxyMarker      the primary google maps marker
     * @param icon             the colored icon to display
     * @param secondaryMarker  the secondary google maps marker
     * @param context          the map fragment
     */
    public GoogleLocationMarker(@NonNull LiveMapMarker location, BitmapDescriptor iconAlpha,
                                Marker proxyMarker, BitmapDescriptor icon, Marker secondaryMarker,
                                @NonNull GoogleMapFragment context) {
        // The starting position is the station's position at the current system time. Null is
        // passed as the index holder because no index is needed here.
        super(iconAlpha, proxyMarker, context, location.getStation()
                .findPoint(System.currentTimeMillis(), null, true), location
                .getStation().getName(), true);
        this.secondaryMarker = secondaryMarker;
        this.liveMarker = location;
        this.icon = icon;
    }

    @Override
    public void detach() {
        // The secondary marker is detached and cleared along with the base one, so a later
        // addToMap creates it again.
        super.detach();
        if (secondaryMarker != null)
            secondaryMarker.remove();
        secondaryMarker = null;
    }

    @Override
    public MapItem getMapObject() {
        // Live markers have no MapItem; callers get null.
        return null;
    }

    @Override
    public LiveMapMarker getLocation() {
        return liveMarker;
    }

    /**
     * @return the secondary location marker
     */
    public Marker getSecondaryMarker() {
        return secondaryMarker;
    }

    @Override
    public void addToMap(@NonNull GoogleMap map) {
        super.addToMap(map);
        if (marker != null)
            marker.setRotation(0f);
        // Created only when absent. It uses the same options as the base marker but the colored
        // icon.
        if (secondaryMarker == null)
            secondaryMarker = map.addMarker(
                    new MarkerOptions().alpha(getAlpha()).anchor(anchorX, anchorY).visible(isVisible()).draggable(isDraggable()).icon(icon)
                            .infoWindowAnchor(infoAnchorX,
                                    infoAnchorY)
                            .position(new LatLng(position.getLatitude(), position.getLongitude()))
                            .rotation(secondaryRotation != null ? secondaryRotation : getRotation())
                            .title(getTitle()).clickable(isClickable()));

    }

    @Override
    public void setPosition(@NonNull GeoPoint position) {
        super.setPosition(position);
        // Both markers follow the same position.
        if (secondaryMarker != null)
            secondaryMarker.setPosition(new LatLng(position.getLatitude(), position
                    .getLongitude()));
    }

    @Override
    public void setRotation(float rotation) {
        // The base marker gets a value derived from the map bearing, not the argument; e.g.
        // bearing 90 gives -(270) % 360 = -270. The requested rotation goes only to the secondary
        // marker.
        super.setRotation(-(360f - fragment.getBearing()) % 360);
        secondaryRotation = rotation;
        if (secondaryMarker != null)
            secondaryMarker.setRotation(rotation);
    }

    @Override
    public void setZIndex(int zIndex) {
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public float getRotation() {
        // Reports the secondary marker's rotation when it exists, since only that marker receives
        // the requested rotation.
        return secondaryMarker == null ? rotation : secondaryMarker
                .getRotation();
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (secondaryMarker != null)
            secondaryMarker.setClickable(clickable);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (secondaryMarker != null)
            secondaryMarker.setVisible(visible);
    }

    @Override
    public void remove() {
        // Both markers leave the map; like the base, the references are kept.
        super.remove();
        if (secondaryMarker != null)
            secondaryMarker.remove();
    }

}
