package de.talnolor.maps.marker.google;

import android.support.annotation.NonNull;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.view.MapView2;

import java.util.LinkedList;
import java.util.List;

/**
 * Draws a polyline an a google map.
 * This polyline is drawn in 2 layers: the primary and the secondary layer.
 * The secondary layer is only drawn when it is enabled.
 */
public class GooglePolyline implements PolylineItem {

    private final MapView2 mapView;
    private final RoutePolyline route;

    private List<GeoPoint> points;
    private int primaryColor;
    /**
     * Widths and z-indices stay 0 until set.
     */
    private float primaryWidth;
    private float primaryZIndex = 0.0f;
    private int secondaryColor;
    private float secondaryWidth;
    private float secondaryZIndex = 0.0f;
    /**
     * Defaults to false, so lines added to the map before setVisible(true) are created hidden.
     */
    private boolean visible = false;
    /**
     * Null until addToMap. The plain fields hold the values used to build the lines; once a line
     * exists, getters read from it instead.
     */
    private Polyline primaryPolyline;
    private Polyline secondaryPolyline;
    private String id;
    /**
     * Only decides whether addToMap creates the secondary line.
     */
    private boolean secondaryEnabled = false;

    public GooglePolyline(@NonNull RoutePolyline polyline, @NonNull MapView2 view) {
        this(polyline, null, null, view);
    }

    public GooglePolyline(@NonNull RoutePolyline polyline, Polyline poly1,
                          Polyline poly2, @NonNull MapView2 view) {
        route = polyline;
        mapView = view;
        primaryPolyline = poly1;
        secondaryPolyline = poly2;
        // The secondary layer counts as enabled only when an existing line is passed in.
        secondaryEnabled = poly2 != null;
        points = polyline.getPointList();
        primaryColor = polyline.getSecondaryColor();
        secondaryColor = polyline.getPrimaryColor();
        // Derived from the point list's hash at construction, so equal point lists share an id and
        // setPoints leaves the id unchanged.
        id = "" + points.hashCode();
    }

    /**
     * @return the polyline
     */
    public Polyline getPrimaryPolyline() {
        return primaryPolyline;
    }

    /**
     * @return the second polyline
     */
    public Polyline getSecondaryPolyline() {
        return secondaryPolyline;
    }

    @Override
    public void remove() {
        if (primaryPolyline != null)
            primaryPolyline.remove();
        if (secondaryPolyline != null)
            secondaryPolyline.remove();
        // Both references are cleared so a later addToMap adds new lines.
        primaryPolyline = null;
        secondaryPolyline = null;
    }

    /**
     * Returns the color of the primary polyline.
     *
     * @return the primary color of the polyline.
     */
    public int getPrimaryColor() {
        return primaryPolyline == null ? primaryColor : primaryPolyline.getColor();
    }

    /**
     * Returns the color of the secondary polyline.
     *
     * @return the secondary color of this polyline.
     */
    public int getSecondaryColor() {
        return secondaryPolyline == null ? secondaryColor : secondaryPolyline.getColor();
    }

    /**
     * @return the width of the secondary line
     */
    public float getSecondaryWidth() {
        return secondaryPolyline == null ? secondaryWidth : secondaryPolyline.getWidth();
    }

    /**
     * @return the stack index of the secondary polyline on the map
     */
    public float getSecondaryZIndex() {
        return secondaryPolyline == null ? secondaryZIndex : secondaryPolyline.getZIndex();
    }

    /**
     * Returns the points of the polyline.
     *
     * @return the points of the polyline
     */
    public List<GeoPoint> getPoints() {
        return points;
    }

    private List<LatLng> toLatLngs() {
        List<LatLng> latLngs = new LinkedList<>();
        // A null point list gives an empty list, not an exception.
        if (getPoints() != null) {
            for (GeoPoint point : getPoints()) {
                latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        return latLngs;
    }

    /**
     * Returns the width of the primary polyline.
     *
     * @return the stroke width
     */
    public float getPrimaryWidth() {
        return primaryPolyline == null ? primaryWidth : primaryPolyline.getWidth();
    }


    /**
     * @return the stack index of the primary polyline on the map
     */
    public float getPrimaryZIndex() {
        return primaryPolyline == null ? primaryZIndex : primaryPolyline.getZIndex();
    }

    /**
     * Return {@code true} when this polyline is visible.
     *
     * @return visibility state.
     */
    public boolean isVisible() {
        // Visibility is read from the primary line only; setVisible keeps both lines in step.
        return primaryPolyline == null ? visible : primaryPolyline.isVisible();
    }

    /**
     * Defines whether the secondary polyline is added to the map.
     *
     * @param visible set {@code true} for the secondary polyline to be added
     */
    public void setSecondaryEnabled(boolean visible) {
        // Takes effect at the next addToMap: an existing secondary line is not removed, and none
        // is added now.
        secondaryEnabled = visible;
    }

    /**
     * Sets the width of the secondary polyline
     *
     * @param secondaryWidth2 the secondary polyline width in pixels
     */
    public void setSecondaryWidth(float secondaryWidth2) {
        secondaryWidth = secondaryWidth2;
        if (secondaryPolyline != null)
            secondaryPolyline.setWidth(secondaryWidth2);
    }

    /**
     * Sets the stack index of the secondary polyline on the map.
     */
    public void setSecondaryZIndex(float zIndex) {
        secondaryZIndex = zIndex;
        if (secondaryPolyline != null)
            secondaryPolyline.setZIndex(zIndex);

    }

    /**
     * Changes the points of the route.
     *
     * @param points the list of points
     */
    public void setPoints(List<GeoPoint> points) {
        this.points = points;
        // Each layer gets its own converted list.
        if (primaryPolyline != null)
            primaryPolyline.setPoints(toLatLngs());
        if (secondaryPolyline != null)
            secondaryPolyline.setPoints(toLatLngs());
    }

    /**
     * Sets the visibility of the stroke.
     *
     * @param visible the visibility of the stroke.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (primaryPolyline != null)
            primaryPolyline.setVisible(visible);
        if (secondaryPolyline != null)
            secondaryPolyline.setVisible(visible);
    }

    /**
     * Route lines take no taps on this map (only markers do), so this changes nothing.
     */
    public void setClickable(boolean clickable) {
    }

    /**
     * Sets the width of the primary polyline. The width is in pixels.
     *
     * @param width stroke width in pixels
     */
    public void setPrimaryWidth(float width) {
        primaryWidth = width;
        if (primaryPolyline != null)
            primaryPolyline.setWidth(width);
    }

    /**
     * Sets the stack index of the primary polyline on the map.
     *
     * @param index the z-index of the polyline.
     */
    public void setPrimaryZIndex(float index) {
        primaryZIndex = index;
        if (primaryPolyline != null)
            primaryPolyline.setZIndex(index);
    }

    /**
     * The primary line is always added when absent, the secondary only when enabled. Both are
     * built from the cached color, width, z-index and visibility, and calling this again adds
     * nothing that already exists.
     */
    public void addToMap(@NonNull GoogleMap map) {
        //add the polylines to the map
        if (primaryPolyline == null)
            primaryPolyline = map
                    .addPolyline(new PolylineOptions().color(getPrimaryColor())
                            .addAll(toLatLngs()).width(getPrimaryWidth())
                            .zIndex(getPrimaryZIndex())
                            .visible(isVisible()));

        if (secondaryPolyline == null && secondaryEnabled) {
            secondaryPolyline = map.addPolyline(new PolylineOptions()
                    .color(getSecondaryColor()).addAll(toLatLngs()).width(getSecondaryWidth())
                    .zIndex(getSecondaryZIndex())
                    .visible(isVisible()));
        }
    }
}
