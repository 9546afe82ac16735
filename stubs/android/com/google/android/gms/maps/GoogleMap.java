package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (the renderer is not rebuilt; the marker click listener o,
 * kept beside OnMarkerClickListener, is still under its ProGuard name). It keeps the camera,
 * markers, polylines, tile and ground overlays, padding and listeners that the code sets, moves
 * the camera in a plain Web Mercator view of its MapView's size and calls the camera, click and
 * callback listeners back on the main thread. Its MapView draws it plainly; no tiles are loaded.
 */
public class GoogleMap {

    /** Callback of a camera animation: onFinish() finished, onCancel() cancelled. */
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** Camera listener: onCameraChange(position) after each camera change. */
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    /** Info window listener: onInfoWindowClick(marker) when a marker's info window is tapped. */
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    /** Map tap listener: onMapClick(point) when the map is tapped. */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    /** Map long-press listener: onMapLongClick(point) when the map is long-pressed. */
    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    /** Marker tap listener; true consumes the tap. */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** Marker drag listener: onMarkerDragStart, onMarkerDrag while dragging, onMarkerDragEnd. */
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    private static final double TILE_SIZE = 256;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CameraPosition position = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int mapType = 1;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    final List<TileOverlay> tileOverlays = new ArrayList<>();
    final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private o markerClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMarkerDragListener markerDragListener;
    private CancelableCallback pendingCallback;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // camera

    public CameraPosition getCameraPosition() {
        return position;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.apply(this));
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        // Without a duration, the callback here fires on the next pass of the main loop; Google
        // Maps animates over a default duration.
        animateCamera(update, 0, callback);
    }

    /** Moves the camera at once; the callback hears of the end after the animation's duration. */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        stopAnimation();
        pendingCallback = callback;
        moveTo(update.apply(this));
        if (callback != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pendingCallback == callback) {
                        pendingCallback = null;
                        callback.onFinish();
                    }
                }
            }, durationMs);
        }
    }

    /** Stops a running camera animation: its callback is told it was cancelled. */
    public void stopAnimation() {
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void moveTo(CameraPosition next) {
        float zoom = Math.max(2f, Math.min(21f, next.zoom));
        position = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        changed();
        final CameraPosition reported = position;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(reported);
                }
            }
        });
    }

    // settings

    public void setMapType(int mapType) {
        this.mapType = mapType;
        changed();
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // No location permission is checked here, unlike Google Maps, which throws
        // SecurityException without it.
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The own location, from the device's location manager, while it is shown; else null. */
    public Location getMyLocation() {
        // With the layer off, this returns null, whereas Google Maps throws IllegalStateException;
        // with it on, it gives the newest last-known provider fix rather than the map's own
        // location source.
        if (!myLocationEnabled || view == null) {
            return null;
        }
        try {
            LocationManager manager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            return best;
        } catch (SecurityException e) {
            return null;
        }
    }

    public void setTrafficEnabled(boolean trafficEnabled) {
        // Kept only; nothing here draws traffic.
        this.trafficEnabled = trafficEnabled;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        // Padding is only stored here; unlike in Google Maps, it moves neither the projection's
        // centre nor the result of camera updates.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    // listeners

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void a(o listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    // map objects

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        changed();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        changed();
        return polyline;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(this, options);
        tileOverlays.add(overlay);
        changed();
        return overlay;
    }

    public GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(this, options);
        groundOverlays.add(overlay);
        changed();
        return overlay;
    }

    /** Takes a map object off this map (called by the object's own remove). */
    public void remove(Object mapObject) {
        markers.remove(mapObject);
        polylines.remove(mapObject);
        tileOverlays.remove(mapObject);
        groundOverlays.remove(mapObject);
        changed();
    }

    /** Redraws the map view after a change. */
    public void changed() {
        if (view != null) {
            view.postInvalidate();
        }
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    // touches, as the map view reports them

    void onTap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            boolean consumed = false;
            if (markerClickListener != null) {
                consumed = markerClickListener.b(marker);
            }
            if (!consumed && onMarkerClickListener != null) {
                consumed = onMarkerClickListener.onMarkerClick(marker);
            }
            // The info window listener fires on a tap on a marker whose window is already shown,
            // not on a tap on the window itself as in Google Maps.
            if (marker.isInfoWindowShown() && infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
            if (!consumed) {
                // An unconsumed tap only shows the info window here; Google Maps also moves the
                // camera to the marker.
                marker.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void onLongPress(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null && marker.isDraggable() && markerDragListener != null) {
            // Start and end come together and the marker does not move; onMarkerDrag is never
            // called, unlike a real drag in Google Maps.
            markerDragListener.onMarkerDragStart(marker);
            markerDragListener.onMarkerDragEnd(marker);
        } else if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(fromScreen(x, y));
        }
    }

    void onScroll(float dx, float dy) {
        Point center = toScreen(position.target);
        moveTo(new CameraPosition(fromScreen(center.x + dx, center.y + dy), position.zoom, position.tilt, position.bearing));
    }

    private Marker markerAt(float x, float y) {
        float radius = 24 * (view != null ? view.getResources().getDisplayMetrics().density : 1f);
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = toScreen(marker.getPosition());
            // A hit is any point in a square of 24 dp around the marker's position, not within its
            // icon's bounds as in Google Maps.
            if (marker.isVisible() && marker.isClickable() && Math.abs(p.x - x) <= radius && Math.abs(p.y - y) <= radius) {
                return marker;
            }
        }
        return null;
    }

    // Web Mercator view of the map view's size, centred on the camera target

    int getWidth() {
        return view != null && view.getWidth() > 0 ? view.getWidth() : (int) TILE_SIZE;
    }

    int getHeight() {
        return view != null && view.getHeight() > 0 ? view.getHeight() : (int) TILE_SIZE;
    }

    private static double worldX(double longitude, double scale) {
        return (longitude + 180.0) / 360.0 * scale;
    }

    private static double worldY(double latitude, double scale) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    Point toScreen(LatLng point) {
        // Tilt and bearing are ignored in this projection, unlike in Google Maps.
        double scale = TILE_SIZE * Math.pow(2, position.zoom);
        double x = worldX(point.longitude, scale) - worldX(position.target.longitude, scale) + getWidth() / 2.0;
        double y = worldY(point.latitude, scale) - worldY(position.target.latitude, scale) + getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    LatLng fromScreen(double x, double y) {
        double scale = TILE_SIZE * Math.pow(2, position.zoom);
        double wx = worldX(position.target.longitude, scale) + x - getWidth() / 2.0;
        double wy = worldY(position.target.latitude, scale) + y - getHeight() / 2.0;
        double longitude = wx / scale * 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale))));
        return new LatLng(latitude, longitude);
    }

    CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        double spanX = Math.max(1e-9, (worldX(bounds.northeast.longitude, 1) - worldX(bounds.southwest.longitude, 1)));
        double spanY = Math.max(1e-9, (worldY(bounds.southwest.latitude, 1) - worldY(bounds.northeast.latitude, 1)));
        double room = Math.min((width - 2.0 * padding) / spanX, (height - 2.0 * padding) / spanY);
        float zoom = (float) (Math.log(Math.max(1, room) / TILE_SIZE) / Math.log(2));
        double centerX = (worldX(bounds.southwest.longitude, 1) + worldX(bounds.northeast.longitude, 1)) / 2;
        double centerY = (worldY(bounds.southwest.latitude, 1) + worldY(bounds.northeast.latitude, 1)) / 2;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * centerY))));
        return new CameraPosition(new LatLng(latitude, centerX * 360.0 - 180.0), zoom, 0, 0);
    }
}
