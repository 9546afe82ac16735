/*
 * Wraps a RoutePolyline as a RouteOverlay on the map. Points and colors are copied from the source
 * when the object is built, and setters store each value and forward it to the overlay when one
 * exists. addTo creates the overlay once, choosing its form from the selected flag, and release
 * removes it and clears the reference so addTo can build it again.
 */
package de.talnolor.maps.marker2;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.view.MapView2;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.RouteOverlay;
import de.talnolor.maps.marker.MapPolyline;
import de.talnolor.maps.view.MapView;

import java.util.List;

public class RouteMarker implements MapPolyline, Drawable2 {

    private final RoutePolyline source;
    private final MapView2 mapItem;
    private RouteOverlay overlay;
    private boolean selected = true;
    private float height = 9;
    private float rotation = 0;
    private boolean visible = true;
    private float width = 7;
    private String key;
    private List<GeoPoint> points;
    private int color;
    private int style;

    public RouteMarker(@NonNull RoutePolyline source, @NonNull MapView2 mapItem) {
        // With no overlay given, addTo must run before anything is drawn.
        this(source, null, mapItem);
    }


    public RouteMarker(@NonNull RoutePolyline source, RouteOverlay overlay, @NonNull MapView2 mapItem) {
        this.source = source;
        this.mapItem = mapItem;
        this.overlay = overlay;
        points = source.getPointList();
        color = source.getSecondaryColor();
        // The source's primary color goes into style and its secondary color into color; both are
        // handed to RouteOverlay in addTo.
        style = source.getPrimaryColor();

        // The key is the point list's hash code as a decimal string, so two markers with equal
        // point lists get the same key.
        key = points.hashCode() + "";
    }

    public MapOverlay getOverlay() {
        return overlay;
    }

    @Override
    public void release() {
        if (overlay != null) {
            overlay.remove();
        }
        overlay = null;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setHeight(float height) {
        this.height = height;
        if (overlay != null) overlay.setHeight(height);
    }

    public void setDepth(float depth) {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (overlay != null) overlay.setVisible(visible);
    }

    public void setWidth(float width) {
        this.width = width;
        if (overlay != null) overlay.setWidth(width);
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
        // Rotation is scaled by ten and truncated to an int, so 12.37 becomes 123.
        if (overlay != null) overlay.setRotation((int) (rotation * 10));
    }

    public void addTo(Context context, MapView mapView2) {
        if (overlay == null) {

                // Selected is true by default, which builds the overlay with height and style; a
                // deselected marker passes only width and color, for example width 7 and the
                // secondary color.
                if(isSelected()){
                    overlay = new RouteOverlay(context, points, width, color, height, style);
                } else {
                    overlay = new RouteOverlay(context, points, width, color);

                }
                // Applied here too, so a rotation set before addTo is not lost.
                overlay.setRotation((int) (rotation * 10));

                mapView2.getOverlayManager().addOverlay(overlay);
        }
    }
}
