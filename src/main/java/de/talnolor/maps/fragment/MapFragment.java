/*
 * Hosts a tile map view in a support fragment and keeps stop markers, place markers, routes,
 * offline tile sources and camera requests that arrive while no view exists. Each add method
 * either draws the item on the view at once or parks it in a map, and onMapAttached later draws
 * the parked items, restores saved camera state and replays the last camera request. onPause
 * stores the camera in a Bundle, which is restored once a view exists. clearOverlays either drops
 * everything or, on destroy, moves drawn items back to the parked maps so a new view can show them
 * again.
 */
package de.talnolor.maps.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import de.talnolor.android.vvw.R;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.maps.gmap.GoogleMapFragment;
import de.talnolor.maps.overlay.BaseOverlay;
import de.talnolor.maps.tiles.provider.TileProvider;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.view.MapView2;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapType;
import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.view.MapView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that shows a {@link MapView}.
 */
public class MapFragment extends Fragment implements MapView2 {

    /**
     * Null before onCreateView and after onDestroy; the add, remove and camera methods branch on
     * this to choose between drawing now and parking the item.
     */
    MapView mapView;

    /**
     * State object taken from mapView in onCreateView; it supplies the bearing, the matrix used by
     * getVisibleBounds, and reset.
     */
    de.talnolor.maps.tiles.MapState mapController;

    private Context context;

    private MapConfig fragmentMapConfig;

    /**
     * Receives camera events from CameraChangeListener and reportCameraPosition; null until
     * setMapListener is called, and reportCameraPosition skips reporting while it is null.
     */
    de.talnolor.maps.listener.MapListener listener;

    /**
     * Single-thread scheduler for delayed invalidation; onDestroy shuts it down and onResume
     * replaces it.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    /**
     * Non-null while an invalidation is scheduled, which makes scheduleUpdate ignore further
     * calls; onDestroy resets it.
     */
    ScheduledFuture pendingUpdate;

    private boolean autoUpdate = true;

    private boolean animating = false;

    /**
     * Set by setControlsVisible and reported by both isInteractive and isZoomEnabled.
     */
    private boolean interactive = true;

    private boolean myLocationEnabled = true;

    /**
     * Kept even without a view so that onMapAttached can apply it later.
     */
    private MapType mapType = MapType.NORMAL;

    /**
     * Stop markers already added to mapView, keyed by name length, location name and raw id.
     * pendingMarkers holds those created while mapView was null.
     */
    private Map<String, de.talnolor.maps.marker2.AbstractMapMarker> markerCache =
            new HashMap<String, de.talnolor.maps.marker2.AbstractMapMarker>();

    private Map<String, de.talnolor.maps.marker2.AbstractMapMarker> pendingMarkers =
            new HashMap<String, de.talnolor.maps.marker2.AbstractMapMarker>();

    /**
     * Place markers already drawn on mapView (addPlaceMarker puts them here only when a view
     * exists), keyed by station name followed by stop name.
     */
    private Map<String, de.talnolor.maps.marker2.AbstractMapMarker> pendingLabels =
            new HashMap<String, de.talnolor.maps.marker2.AbstractMapMarker>();

    /**
     * Route markers drawn on mapView, keyed by the route data passed to addRoute; pendingRoutes
     * holds those created without a view.
     */
    private Map<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker> routeCache =
            new HashMap<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker>();

    /**
     * Place markers created while mapView was null; onMapAttached draws them and moves them into
     * pendingLabels.
     */
    private Map<String, de.talnolor.maps.marker2.AbstractMapMarker> labelCache =
            new HashMap<String, de.talnolor.maps.marker2.AbstractMapMarker>();

    private Map<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker> pendingRoutes =
            new HashMap<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker>();

    /**
     * Copy of each added layer's markers, so removeContent clears the same items even if the
     * layer's own list changes afterwards.
     */
    private Map<AbstractLayer, List<de.talnolor.maps.MapItem>> itineraryLocations =
            new HashMap<AbstractLayer, List<de.talnolor.maps.MapItem>>();

    /**
     * A copy of what layer.getPolylines() returns, taken when the itinerary is added.
     */
    private Map<AbstractLayer, List<de.talnolor.maps.RoutePolyline>> itineraryRoutes =
            new HashMap<AbstractLayer, List<de.talnolor.maps.RoutePolyline>>();

    /**
     * Tile sources added while mapView was null; onMapAttached builds their overlays.
     */
    private List<TileMapSource> pendingOfflineMaps = new LinkedList<TileMapSource>();

    /**
     * Tile sources that have an overlay on the current view, each with that overlay.
     */
    private Map<TileMapSource, BaseOverlay> offlineMaps =
            new HashMap<TileMapSource, BaseOverlay>();

    /**
     * Sources taken off by clearOverlays; after a forced clear they stay listed so that onResume
     * adds them again.
     */
    private List<TileMapSource> deferredOfflineMaps = new LinkedList<TileMapSource>();

    /**
     * Holds only the latest camera request made without a view; onMapAttached applies it.
     */
    private de.talnolor.maps.layer.view.ViewportLayer pendingCameraUpdate;

    /**
     * Camera state from the last onPause; cleared once restoreState succeeds.
     */
    private Bundle savedState;

    /**
     * Create {@link MapFragment}.
     *
     * @param context the context used to create the map view
     * @param config  the map config for the map to show
     */
    public MapFragment(Context context, MapConfig config) {
        super();
        this.context = context;
        this.fragmentMapConfig = config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is built only when none exists, so a second onCreateView before onDestroy
        // returns the same view with its listeners.
        if (mapView == null) {
            mapView = new MapView(context);
            ViewTreeObserver vto = mapView.getViewTreeObserver();
            LayoutWatcher watcher = new LayoutWatcher(this);
            // The LayoutWatcher gets this fragment and is called on each global layout pass of the
            // view.
            vto.addOnGlobalLayoutListener(watcher);
            mapController = mapView.getMapState();
            mapView.setOnCameraChangeListener(new CameraChangeListener(this));
            // One adapter handles both plain and long clicks, and one TapListener handles both
            // marker and info-window clicks.
            MapEventAdapter adapter = new MapEventAdapter(this);
            mapView.setOnMapClickListener(adapter);
            mapView.setOnMapLongClickListener(adapter);
            TapListener taps = new TapListener(this);
            mapView.setOnMarkerClickListener(taps);
            mapView.setOnInfoWindowClickListener(taps);
        }
        return mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment is shown again after onDestroy, which shut the scheduler down.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
        // Sources kept by a forced clear are added again: addTileSource draws each at once when a
        // view exists, otherwise it parks it in pendingOfflineMaps.
        if (this.deferredOfflineMaps.size() > 0) {
            for (TileMapSource offlineMap : this.deferredOfflineMaps) {
                this.addTileSource(offlineMap);
            }
            this.deferredOfflineMaps.clear();
        }
        // restoreState returns false without a view, so the state stays for onMapAttached to use.
        if (savedState != null) {
            if (this.restoreState(savedState)) {
                savedState = null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // With no view, saveState returns an empty Bundle, and restoring that later keeps the
        // view's current camera.
        savedState = saveState(false);
    }

    @Override
    public void onDestroy() {
        // A forced clear takes items off the view but keeps them parked for a later view instead
        // of dropping them.
        clearOverlays(true);
        scheduler.shutdownNow();
        pendingUpdate = null;
        if (mapView != null) {
            // Detached before the view is dropped so that camera events no longer reach this
            // fragment.
            mapView.setOnCameraChangeListener(null);
        }
        super.onDestroy();
        mapView = null;
    }

    public void onMapReady() {
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public Fragment asFragment() {
        return ((Fragment) this);
    }

    /**
     * Needs a view, since mapController and mapView are used without a null check; it resets the
     * map state, then animates to the current center and zoom with bearing and tilt set to zero.
     */
    public void resetCamera() {
        mapController.reset();
        applyCameraUpdate(new de.talnolor.maps.layer.view.ViewportLayer(mapView.getMapCenter(),
                new CameraBuilder().setZoom(mapView.getZoomLevel()).setBearing(0f).setTilt(0f)
                .setAnimated(true).setPoints(getVisibleBounds())));
    }

    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public boolean isBusy() {
        return animating;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    @Override
    public void setMapType(MapType mapType) {
        // Without a view only the field changes; onMapAttached calls this again to apply it.
        if (mapView != null) {
            // EMPTY hides the base tile overlay; every other type shows it again.
            if (mapType == MapType.EMPTY) {
                mapView.getOverlayManager().getBaseOverlay().setEnabled(false);
            } else {
                mapView.getOverlayManager().getBaseOverlay().setEnabled(true);
            }
            mapView.postInvalidate();
        }
        this.mapType = mapType;
    }

    @Override
    public de.talnolor.maps.marker.MapMarker addMarker(@NonNull de.talnolor.maps.MapItem data) {
        de.talnolor.maps.marker.MapMarker marker;
        Location2 location = data.getLocation();
        // The name length prefix keeps keys of different name and raw id splits apart.
        String id = GoogleMapFragment.markerKey(location.getName(), location.getRawId());
        // Adding the same location again bumps the existing marker's update count and returns that
        // marker instead of creating a second one.
        if (markerCache.containsKey(id)) {
            markerCache.get(id).incrementUpdateCount();
            marker = markerCache.get(id);
        } else if (pendingMarkers.containsKey(id)) {
            pendingMarkers.get(id).incrementUpdateCount();
            marker = pendingMarkers.get(id);
        } else {
            // The icon is a given bitmap first, else the drawable resource named by getIndex when
            // that is non-zero and the drawable is a BitmapDrawable; otherwise the marker gets a
            // null bitmap.
            Bitmap bitmap = null;
            if (data.getIcon() != null) {
                bitmap = data.getIcon();
            } else if (data.getIndex() != 0) {
                Drawable drawable = context.getResources().getDrawable(data.getIndex());
                BitmapDrawable bitmapDrawable = null;
                if (drawable instanceof BitmapDrawable) {
                    bitmapDrawable = (BitmapDrawable) drawable;
                    bitmap = bitmapDrawable.getBitmap();
                }
            }
            de.talnolor.maps.marker2.StopMarker stopMarker =
                    new de.talnolor.maps.marker2.StopMarker(data, bitmap, this);
            // The anchor comes from the item's type, resolved against the context.
            stopMarker.setAnchor(data.getType().getAnchorX(context),
                    data.getType().getAnchorY(context));
            marker = stopMarker;
            // Without a view the marker waits in pendingMarkers until onMapAttached draws it.
            if (mapView == null) {
                pendingMarkers.put(id, stopMarker);
            } else {
                stopMarker.addTo(context, mapView);
                markerCache.put(id, stopMarker);
            }
        }
        return marker;
    }

    @Override
    public de.talnolor.maps.marker.MapMarker addPlaceMarker(
            @NonNull LiveMapMarker data) {
        de.talnolor.maps.marker.MapMarker marker;
        JourneyAccess station = data.getStation();
        // The key is the station name directly followed by the stop name, with no separator.
        String id = station.getName() + station.getStop().getName();
        // Repeated calls return the existing marker; unlike addMarker, no update count changes.
        if (pendingLabels.containsKey(id)) {
            marker = pendingLabels.get(id);
        } else if (labelCache.containsKey(id)) {
            marker = labelCache.get(id);
        } else {
            // Each of the three bitmaps is resolved in the same order: a given bitmap first, else
            // a non-zero resource id whose drawable is a BitmapDrawable, else null.
            Bitmap bitmap = null;
            if (data.getIcon() != null) {
                bitmap = data.getIcon();
            } else if (data.getZOrder() != 0) {
                Drawable drawable = context.getResources().getDrawable(data.getZOrder());
                BitmapDrawable bitmapDrawable = null;
                if (drawable instanceof BitmapDrawable) {
                    bitmapDrawable = (BitmapDrawable) drawable;
                    bitmap = bitmapDrawable.getBitmap();
                }
            }
            Bitmap background = null;
            if (data.getSelectedIcon() != null) {
                background = data.getSelectedIcon();
            } else if (data.getIconFlags() != 0) {
                Drawable drawable = context.getResources().getDrawable(data.getIconFlags());
                BitmapDrawable bitmapDrawable = null;
                if (drawable instanceof BitmapDrawable) {
                    bitmapDrawable = (BitmapDrawable) drawable;
                    background = bitmapDrawable.getBitmap();
                }
            }
            Bitmap outline = null;
            if (data.getOutline() != null) {
                outline = data.getOutline();
            } else if (data.getType() != 0) {
                Drawable drawable = context.getResources().getDrawable(data.getType());
                BitmapDrawable bitmapDrawable = null;
                if (drawable instanceof BitmapDrawable) {
                    bitmapDrawable = (BitmapDrawable) drawable;
                    outline = bitmapDrawable.getBitmap();
                }
            }
            de.talnolor.maps.marker2.GpsMarker gpsMarker =
                    new de.talnolor.maps.marker2.GpsMarker(data,
                            bitmap, background, this, outline);
            marker = gpsMarker;
            // Anchored at its center.
            gpsMarker.setAnchor(0.5f, 0.5f);
            // Place markers made without a view go to labelCache and drawn ones go to
            // pendingLabels, the reverse of how the stop marker maps are used.
            if (mapView == null) {
                labelCache.put(id, gpsMarker);
            } else {
                gpsMarker.addTo(context, mapView);
                pendingLabels.put(id, gpsMarker);
            }
        }
        return marker;
    }

    @Override
    public void removeTripMarker(@NonNull Location2 location) {
        clearLocationMarker(location, false);
    }

    /**
     * Shared by removeTripMarker and removeContent; only removeContent clears the highlight first.
     */
    private void clearLocationMarker(@NonNull Location2 location, boolean removeHighlight) {
        String id = GoogleMapFragment.markerKey(location.getName(), location.getRawId());
        // A parked marker is always dropped.
        if (pendingMarkers.containsKey(id)) {
            if (removeHighlight) {
                pendingMarkers.get(id).setHighlighted(false);
            }
            if (pendingMarkers.get(id).getOverlay() != null) {
                mapView.getOverlayManager().remove(pendingMarkers.get(id).getOverlay());
            }
            pendingMarkers.remove(id);
        }
        if (markerCache.containsKey(id)) {
            de.talnolor.maps.marker2.AbstractMapMarker marker = markerCache.get(id);
            if (removeHighlight) {
                marker.setHighlighted(false);
            }
            // A drawn marker is taken off only when it is neither visible nor selected; otherwise
            // it stays in markerCache and on the map.
            if (!marker.isVisible() && !marker.isSelected()) {
                if (marker.getOverlay() != null) {
                    mapView.getOverlayManager().remove(marker.getOverlay());
                }
                markerCache.remove(id);
            }
        }
    }

    @Override
    public void removePlaceMarkers(@NonNull JourneyAccess location) {
        // Uses the same key as addPlaceMarker, so it matches the marker for that station and stop.
        String id = location.getName() + location.getStop().getName();
        if (labelCache.containsKey(id)) {
            if (labelCache.get(id).getOverlay() != null) {
                mapView.getOverlayManager().remove(labelCache.get(id).getOverlay());
            }
            labelCache.remove(id);
        }
        if (pendingLabels.containsKey(id)) {
            if (pendingLabels.get(id).getOverlay() != null) {
                mapView.getOverlayManager().remove(pendingLabels.get(id).getOverlay());
            }
            pendingLabels.remove(id);
        }
    }

    /**
     * The same route data returns the existing marker; a new one gets its width and background
     * width from dimension resources and is shown and selected at once.
     */
    public de.talnolor.maps.marker.MapPolyline addRoute(@NonNull de.talnolor.maps.RoutePolyline data) {
        de.talnolor.maps.marker.MapPolyline marker;
        if (routeCache.containsKey(data)) {
            marker = routeCache.get(data);
        } else if (pendingRoutes.containsKey(data)) {
            marker = pendingRoutes.get(data);
        } else {
            float width = context.getResources().getDimension(R.dimen.haf_map_route_width);
            float height = context.getResources().getDimension(R.dimen.haf_map_route_background_width);
            de.talnolor.maps.marker2.RouteMarker routeMarker =
                    new de.talnolor.maps.marker2.RouteMarker(data, this);
            marker = routeMarker;
            routeMarker.setWidth(width);
            routeMarker.setHeight(height);
            routeMarker.setRotation(0.2f);
            routeMarker.setDepth(0.1f);
            routeMarker.setVisible(true);
            routeMarker.setSelected(true);
            // Without a view the route waits in pendingRoutes for onMapAttached.
            if (mapView == null) {
                pendingRoutes.put(data, routeMarker);
            } else {
                routeMarker.addTo(context, mapView);
                routeCache.put(data, routeMarker);
            }
        }
        return marker;
    }

    /**
     * Checks both maps, so it works whether the route was drawn or parked.
     */
    public void removeRoute(@NonNull de.talnolor.maps.RoutePolyline data) {
        if (pendingRoutes.containsKey(data)) {
            if (pendingRoutes.get(data).getOverlay() != null) {
                mapView.getOverlayManager().remove(pendingRoutes.get(data).getOverlay());
            }
            pendingRoutes.remove(data);
        }
        if (routeCache.containsKey(data)) {
            if (routeCache.get(data).getOverlay() != null) {
                mapView.getOverlayManager().remove(routeCache.get(data).getOverlay());
            }
            routeCache.remove(data);
        }
    }

    @Override
    public void addContent(@NonNull AbstractLayer layer) {
        // Every marker of the layer is highlighted, including one already present from another
        // layer, which addMarker returns from its cache.
        for (de.talnolor.maps.MapItem marker : layer.getMarkers()) {
            addMarker(marker).setHighlighted(true);
        }
        // These copies fix which items removeContent later takes away; adding the same layer again
        // replaces the copies.
        itineraryLocations.put(layer, new LinkedList<de.talnolor.maps.MapItem>(layer.getMarkers()));
        for (de.talnolor.maps.RoutePolyline route : layer.getPolylines()) {
            addRoute(route);
        }
        itineraryRoutes.put(layer, new LinkedList<de.talnolor.maps.RoutePolyline>(layer.getPolylines()));
    }

    @Override
    public void removeContent(@NonNull AbstractLayer layer) {
        // Each stored location is removed with its highlight cleared; a layer that was never added
        // is ignored.
        if (itineraryLocations.containsKey(layer)) {
            for (de.talnolor.maps.MapItem marker : itineraryLocations.get(layer)) {
                clearLocationMarker(marker.getLocation(), true);
            }
            itineraryLocations.remove(layer);
        }
        if (itineraryRoutes.containsKey(layer)) {
            for (de.talnolor.maps.RoutePolyline route : itineraryRoutes.get(layer)) {
                removeRoute(route);
            }
            itineraryRoutes.remove(layer);
        }
    }

    @Override
    public int getContentCount() {
        // addContent always stores a route list for each layer and removeContent drops it, so this
        // counts the layers currently added.
        return itineraryRoutes.size();
    }

    @Override
    public void addTileSource(@NonNull TileMapSource map) {
        // Without a view a source is listed once in pendingOfflineMaps; with a view it gets one
        // overlay, and repeated adds do nothing.
        if (mapView == null && !pendingOfflineMaps.contains(map)) {
            pendingOfflineMaps.add(map);
        } else if (mapView != null && !offlineMaps.containsKey(map)) {
            // Tiles come from the view's tile cache and writer; the provider reads from the
            // filesystem and may also download.
            de.talnolor.maps.tiles.provider.source.OfflineTileSource offlineTileSource =
                    new de.talnolor.maps.tiles.provider.source.OfflineTileSource(context,
                    map, mapView.getTileCache(), mapView.getTileWriter());
            TileProvider offlineLoader =
                    new TileProvider(context, offlineTileSource, mapView);
            offlineLoader.enableSource(de.talnolor.maps.tiles.provider.TileSourceType.FILESYSTEM);
            offlineLoader.enableSource(de.talnolor.maps.tiles.provider.TileSourceType.DOWNLOAD);
            BaseOverlay baseOverlay = new BaseOverlay(offlineLoader, mapController);
            baseOverlay.setCallback(null);
            mapView.getOverlayManager().add((de.talnolor.maps.overlay.MapOverlay) baseOverlay);
            offlineMaps.put(map, baseOverlay);
            map.setVisible(true);
        }
    }

    @Override
    public void clearTileCache(@NonNull TileMapSource map) {
        // Detaches the overlay but keeps the entry, so a later addTileSource for the same source
        // adds nothing; removeTileSource drops the entry.
        if (offlineMaps.containsKey(map)) {
        	BaseOverlay overlay = offlineMaps.get(map);
            if (overlay != null) {
                overlay.detach();
                overlay.setCallback(null);
            }
        }
    }

    @Override
    public void removeTileSource(@NonNull TileMapSource map) {
        // Handles both parked and drawn sources; only a drawn one is marked invisible.
        if (pendingOfflineMaps.contains(map)) {
            pendingOfflineMaps.remove(map);
        }
        if (offlineMaps.containsKey(map)) {
            BaseOverlay overlay = offlineMaps.get(map);
            if (overlay != null) {
                overlay.detach();
            }
            offlineMaps.remove(map);
            map.setVisible(false);
        }
    }

    /**
     * Values are written only when a view with a center exists, and tilt is always stored as 0.
     */
    public Bundle saveState(boolean animate) {
        Bundle bundle = new Bundle();
        if (mapView != null) {
            GeoPoint center = mapView.getMapCenter();
            if (center != null && mapController != null && mapType != null) {
                bundle.putDouble("campos.latitude", center.getLatitude());
                bundle.putDouble("campos.longitude", center.getLongitude());
                bundle.putFloat("campos.zoom", mapView.getZoomLevel());
                bundle.putFloat("campos.bearing", mapController.getBearing());
                bundle.putFloat("campos.tilt", 0);
                bundle.putInt("campos.type", mapType.getCode());
            }
        }
        return bundle;
    }

    public boolean restoreState(Bundle state) {
        boolean retVal = false;
        // Keys missing from the Bundle fall back to the view's current center, zoom and bearing
        // and the current type; with no center, latitude and longitude default to 0.0.
        if (state != null && mapView != null) {
            GeoPoint center = mapView.getMapCenter();
            double latitude = state.getDouble("campos.latitude",
                    center != null ? center.getLatitude() : 0.0);
            double longitude = state.getDouble("campos.longitude",
                    center != null ? center.getLongitude() : 0.0);
            float zoom = state.getFloat("campos.zoom", mapView.getZoomLevel());
            float bearing = state.getFloat("campos.bearing", mapController.getBearing());
            int type = state.getInt("campos.type", mapType.getCode());
            applyCameraUpdate(new de.talnolor.maps.layer.view.ViewportLayer(new GeoPoint(latitude, longitude),
                    new CameraBuilder().setZoom(zoom).setBearing(bearing)
                    .setTilt(0f).setAnimated(false).setPoints(getVisibleBounds())));
            this.setMapType(MapType.fromCode(type));
            // Returns true only when a view existed to apply the state.
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void setMapListener(de.talnolor.maps.listener.MapListener listener) {
        this.listener = listener;
    }

    @Override
    public void clear() {
        clearOverlays(false);
    }

    /**
     * With forceRemove true, from onDestroy, everything leaves the view but stays parked for the
     * next view; with false, from clear and destroy, the parked items are dropped as well.
     */
    private void clearOverlays(boolean forceRemove) {
        // markers
        for (de.talnolor.maps.marker2.Drawable2 mapMarker : pendingMarkers.values()) {
            mapMarker.release();
        }
        for (Map.Entry<String, de.talnolor.maps.marker2.AbstractMapMarker> entry : markerCache.entrySet()) {
            if (mapView != null) {
                mapView.getOverlayManager().remove(entry.getValue().getOverlay());
            }
            entry.getValue().release();
            pendingMarkers.put(entry.getKey(), entry.getValue());
        }
        markerCache.clear();
        if (!forceRemove) {
            // Iterates a copy because removeTripMarker removes entries from pendingMarkers.
            Map<String, de.talnolor.maps.marker2.AbstractMapMarker> cache = new HashMap<>(pendingMarkers);
            for (Map.Entry<String, de.talnolor.maps.marker2.AbstractMapMarker> entry : cache.entrySet()) {
                removeTripMarker(entry.getValue().getMapObject().getLocation());
            }
            cache.clear();
        }
        // labeled markers
        for (de.talnolor.maps.marker2.Drawable2 mapMarker : labelCache.values()) {
            mapMarker.release();
        }
        for (Map.Entry<String, de.talnolor.maps.marker2.AbstractMapMarker> entry : pendingLabels.entrySet()) {
            if (mapView != null) {
                mapView.getOverlayManager().remove(entry.getValue().getOverlay());
            }
            entry.getValue().release();
            labelCache.put(entry.getKey(), entry.getValue());
        }
        pendingLabels.clear();
        if (!forceRemove) {
            // A copy again, since removePlaceMarkers edits labelCache.
            Map<String, de.talnolor.maps.marker2.AbstractMapMarker> cache = new HashMap<>(labelCache);
            for (Map.Entry<String, de.talnolor.maps.marker2.AbstractMapMarker> entry : cache.entrySet()) {
                removePlaceMarkers(entry.getValue().getLocation().getStation());
            }
            cache.clear();
        }
        // routes
        for (de.talnolor.maps.marker2.RouteMarker route : pendingRoutes.values()) {
            route.release();
        }
        for (Map.Entry<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker> entry : routeCache.entrySet()) {
            if (mapView != null) {
                mapView.getOverlayManager().remove(entry.getValue().getOverlay());
            }
            entry.getValue().release();
            pendingRoutes.put(entry.getKey(), entry.getValue());
        }
        routeCache.clear();
        if (!forceRemove) {
            Map<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker> cache = new HashMap<>(pendingRoutes);
            for (Map.Entry<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker> entry : cache.entrySet()) {
                removeRoute(entry.getKey());
            }
            cache.clear();
        }
        // All parked and drawn sources are collected, then each is removed; a forced clear keeps
        // the list for onResume, a normal clear empties it.
        this.deferredOfflineMaps.clear();
        for (TileMapSource map : this.pendingOfflineMaps) {
            this.deferredOfflineMaps.add(map);
        }
        for (TileMapSource map : this.offlineMaps.keySet()) {
            this.deferredOfflineMaps.add(map);
        }
        for (TileMapSource map : this.deferredOfflineMaps) {
            this.removeTileSource(map);
        }
        if (!forceRemove) {
            this.deferredOfflineMaps.clear();
        }
    }

    @Override
    public GeoPoint getCenter() {
        return mapView != null ? mapView.getMapCenter() : null;
    }

    @Override
    public void moveCamera(CameraBuilder cameraParams) {
        // A single point centers the camera there with the caller's own settings.
        if (cameraParams.getPoints() != null
                && cameraParams.getPoints().length == 1) {
            applyCameraUpdate(new de.talnolor.maps.layer.view.ViewportLayer(
                    cameraParams.getPoints()[0], cameraParams));
        } else if (cameraParams.getPoints() != null
                && cameraParams.getPoints().length > 1) {
            // Several points give a bounding box over the non-null points, using their integer X
            // and Y. Example: points at X 10, Y 20 and X 30, Y 60 give south 20, north 60, west
            // 10, east 30, so the center is built from 40 and 20 and the spans are 40 and 20.
            GeoPoint[] geoPoints = cameraParams.getPoints();
            int northMost = Integer.MIN_VALUE;
            int southMost = Integer.MAX_VALUE;
            int westMost = Integer.MAX_VALUE;
            int eastMost = Integer.MIN_VALUE;
            for (GeoPoint point : geoPoints) {
                if (point != null) {
                    southMost = Math.min(southMost, point.getY());
                    westMost = Math.min(westMost, point.getX());
                    northMost = Math.max(northMost, point.getY());
                    eastMost = Math.max(eastMost, point.getX());
                }
            }
            int verticalCenter = (southMost + northMost) / 2;
            int horizontalCenter = (westMost + eastMost) / 2;
            // Padding is a dimension resource in pixels; a null or empty point array moves
            // nothing.
            int padding = context.getResources()
                    .getDimensionPixelOffset(R.dimen.haf_map_padding);
            GeoPoint center = new GeoPoint(verticalCenter, horizontalCenter);
            // Zoom is left to the bounds layer, which gets the spans and the padding; bearing and
            // tilt reset to zero and animation follows the caller.
            applyCameraUpdate(new de.talnolor.maps.layer.view.ZoomToBoundsLayer(center,
                    new CameraBuilder().setBearing(0f).setTilt(0f)
                    .setAnimated(cameraParams.isAnimated()).setPoints(getVisibleBounds()),
                    northMost - southMost,
                    eastMost - westMost, padding));
        }
    }

    @Override
    public float getZoom() {
        return mapView != null ? mapView.getZoomLevel() : 0;
    }

    /**
     * Returns the minimum and the maximum latitude and longitude of the visible area, or null
     * without a view or when any projection step throws.
     */
    final GeoPoint[] getVisibleBounds() {
        GeoPoint[] bounds = null;
        if (mapView != null) {
            try {
                MapProjection projection = mapView.getProjection();
                // The four view corners go to geo points and back to screen points, pass through
                // the map state's matrix, and are read back as geo points.
                Point southWest = projection.toScreenPoint(projection.toGeoPoint(0, 0), null);
                Point northWest = projection.toScreenPoint(projection.toGeoPoint(0, mapView.getHeight()), null);
                Point southEast = projection.toScreenPoint(projection.toGeoPoint(mapView.getWidth(), 0), null);
                Point northEast = projection.toScreenPoint(projection.toGeoPoint(mapView.getWidth(), mapView.getHeight()), null);
                float[] mapPoints = {
                        southWest.x, southWest.y,
                        northWest.x, northWest.y,
                        northEast.x, northEast.y,
                        southEast.x, southEast.y};
                mapController.getMatrix().mapPoints(mapPoints);
                GeoPoint southWestPoint = mapView.getProjection().toGeoPoint(mapPoints[0], mapPoints[1]);
                GeoPoint southEastPoint = mapView.getProjection().toGeoPoint(mapPoints[6], mapPoints[7]);
                GeoPoint northEastPoint = mapView.getProjection().toGeoPoint(mapPoints[4], mapPoints[5]);
                GeoPoint northWestPoint = mapView.getProjection().toGeoPoint(mapPoints[2], mapPoints[3]);
                // Taking min and max over all four corners gives a box that holds every corner,
                // whatever their order after the matrix.
                double minLat =
                        Math.min(Math.min(Math.min(southWestPoint.getLatitude(), southEastPoint.getLatitude()),
                                northEastPoint.getLatitude()), northWestPoint.getLatitude());
                double maxLat =
                        Math.max(Math.max(Math.max(southWestPoint.getLatitude(), southEastPoint.getLatitude()),
                                northEastPoint.getLatitude()), northWestPoint.getLatitude());
                double minLon =
                        Math.min(Math.min(Math.min(southWestPoint.getLongitude(), southEastPoint.getLongitude()),
                                northEastPoint.getLongitude()), northWestPoint.getLongitude());
                double maxLon =
                        Math.max(Math.max(Math.max(southWestPoint.getLongitude(), southEastPoint.getLongitude()),
                                northEastPoint.getLongitude()), northWestPoint.getLongitude());
                bounds = new GeoPoint[]{new GeoPoint(minLat, minLon), new GeoPoint(maxLat, maxLon)};
            } catch (Exception x) {
                // bounds stay null when the projection fails
            }
        }
        return bounds;
    }

    @Override
    public Point toScreenPoint(GeoPoint geoPoint, Point devicePoint) {
        // Needs a view; there is no null check here.
        return mapView.getProjection().toScreenPoint(geoPoint, devicePoint);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        throw new UnsupportedOperationException("Please implement HaconMapComponent.setPadding()!");
    }

    @Override
    public int getPaddingLeft() {
        return 0;
    }

    @Override
    public int getPlayServicesStatus() {
        // The tile map needs no Play services.
        return 0;
    }

    @Override
    public void reportCameraPosition() {
        // Reports only when both a view and a listener exist; the bearing is passed from the map
        // state as it is.
        if (mapView != null && listener != null) {
            listener.onPlanEvent(new de.talnolor.maps.layer.view.ViewportLayer(mapView.getMapCenter(),
                    new CameraBuilder().setZoom(mapView.getZoomLevel()).setBearing(mapController.getBearing())
                    .setTilt(0f).setAnimated(false).setPoints(getVisibleBounds())));
        }
    }

    @Override
    public boolean isRotateEnabled() {
        return fragmentMapConfig.isRotationEnabled();
    }

    @Override
    public boolean isZoomEnabled() {
        return interactive;
    }

    @Override
    public void setMyLocationEnabled(boolean myLocationEnabled) {
        this.myLocationEnabled = myLocationEnabled;
    }

    @Override
    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    @Override
    public void enableMediaOverlay() {
        // The tile map view draws itself, so there is no map surface to move above other views.
    }

    @Override
    public void setControlsVisible(boolean visible) {
        interactive = visible;
    }

    @Override
    public boolean hasNetwork() {
        // Asks the system connectivity service; true only with an active network that is
        // connected.
        android.net.NetworkInfo network = ((android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public boolean isDownloading() {
        // Reads the download state from the content of the view's base overlay; false without a
        // view.
        return mapView != null && mapView.getOverlayManager().getBaseOverlay().getContent().isDownloading();
    }

    @Override
    public void refresh() {
        if (mapView != null) {
            // Empties the tile cache so that tiles are fetched again on the next redraw.
            mapView.getTileCache().evictAll();
            mapView.postInvalidate();
        }
    }

    @Override
    public void destroy() {
        // Unlike onDestroy, this drops parked items too.
        clearOverlays(false);
    }

    public void scheduleUpdate() {
        // At most one invalidation is scheduled at a time, 250 ms ahead; calls after shutdown are
        // ignored.
        if (pendingUpdate == null && !scheduler.isShutdown()) {
            pendingUpdate = scheduler.schedule(new InvalidateTask(this),
                    250, TimeUnit.MILLISECONDS);
        }
    }

    private void applyCameraUpdate(@NonNull de.talnolor.maps.layer.view.ViewportLayer cameraUpdate) {
        // Without a view only the latest update is kept.
        if (mapView == null) {
            pendingCameraUpdate = cameraUpdate;
        } else {
            // The update is applied to the view at once, and a MainThreadCameraUpdate posted to
            // the main looper then sets zoom, bearing and center there.
            cameraUpdate.applyToView(mapView);
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new MainThreadCameraUpdate(this, cameraUpdate));
        }
    }

    /**
     * search for the location that belongs to a marker
     *
     * @param marker marker object
     * @return found location or null
     */
    Location2 findLocationForMarker(de.talnolor.maps.overlay.MapOverlay marker) {
        Location2 location = null;
        // Only drawn stop markers are searched, matched by their overlay.
        for (de.talnolor.maps.marker2.AbstractMapMarker markerItem : markerCache.values()) {
            if (markerItem.getOverlay() != null
                    && markerItem.getOverlay().equals(marker)) {
                location = markerItem.getMapObject().getLocation();
                break;
            }
        }
        return location;
    }

    /**
     * search for the JourneyAccess that belongs to a stop marker
     *
     * @param marker GPS marker object
     * @return found location or null
     */
    JourneyAccess findStopForMarker(de.talnolor.maps.overlay.MapOverlay marker) {
        JourneyAccess location = null;
        // Searches the drawn place markers, which sit in pendingLabels.
        for (de.talnolor.maps.marker2.AbstractMapMarker markerItem : pendingLabels.values()) {
            if (markerItem.getOverlay() != null
                    && markerItem.getOverlay().equals(marker)) {
                location = markerItem.getLocation().getStation();
                break;
            }
        }
        return location;
    }

    /** moves everything collected while no map view existed onto the map view */
    final void onMapAttached() {
        if (mapView != null) {
            // Keys are collected first and removed after the loop so the map is not changed while
            // it is being iterated.
            List<String> markerCachedKeys = new LinkedList<String>();
            for (Map.Entry<String, de.talnolor.maps.marker2.AbstractMapMarker> entry : pendingMarkers.entrySet()) {
                entry.getValue().addTo(context, mapView);
                markerCache.put(entry.getKey(), entry.getValue());
                markerCachedKeys.add(entry.getKey());
            }
            for (String entry : markerCachedKeys) {
                pendingMarkers.remove(entry);
            }
            // Parked place markers move from labelCache to pendingLabels.
            List<String> labelCachedKeys = new LinkedList<String>();
            for (Map.Entry<String, de.talnolor.maps.marker2.AbstractMapMarker> entry : labelCache.entrySet()) {
                entry.getValue().addTo(context, mapView);
                pendingLabels.put(entry.getKey(), entry.getValue());
                labelCachedKeys.add(entry.getKey());
            }
            for (String entry : labelCachedKeys) {
                labelCache.remove(entry);
            }
            List<de.talnolor.maps.RoutePolyline> routeCachedKeys = new LinkedList<de.talnolor.maps.RoutePolyline>();
            for (Map.Entry<de.talnolor.maps.RoutePolyline, de.talnolor.maps.marker2.RouteMarker> entry : pendingRoutes.entrySet()) {
                entry.getValue().addTo(context, mapView);
                routeCache.put(entry.getKey(), entry.getValue());
                routeCachedKeys.add(entry.getKey());
            }
            for (de.talnolor.maps.RoutePolyline entry : routeCachedKeys) {
                pendingRoutes.remove(entry);
            }
            // Builds overlays for every parked source the same way addTileSource does.
            List<TileMapSource> maps = new LinkedList<TileMapSource>();
            for (TileMapSource map : pendingOfflineMaps) {
                de.talnolor.maps.tiles.provider.source.OfflineTileSource offlineTileSource =
                        new de.talnolor.maps.tiles.provider.source.OfflineTileSource(context, map,
                                mapView.getTileCache(), mapView.getTileWriter());
                TileProvider offlineLoader = new TileProvider(context,
                        offlineTileSource, mapView);
                offlineLoader.enableSource(de.talnolor.maps.tiles.provider.TileSourceType.FILESYSTEM);
                offlineLoader.enableSource(de.talnolor.maps.tiles.provider.TileSourceType.DOWNLOAD);
                BaseOverlay baseOverlay = new BaseOverlay(offlineLoader, mapController);
                baseOverlay.setCallback(null);
                mapView.getOverlayManager().add((de.talnolor.maps.overlay.MapOverlay) baseOverlay);
                offlineMaps.put(map, baseOverlay);
                map.setVisible(true);
                maps.add(map);
            }
            for (TileMapSource entry : maps) {
                pendingOfflineMaps.remove(entry);
            }
            // Saved state is restored before the parked camera request is applied, so that request
            // is posted last when both exist.
            if (savedState != null) {
                if (this.restoreState(savedState)) {
                    savedState = null;
                }
            }
            if (pendingCameraUpdate != null) {
                applyCameraUpdate(pendingCameraUpdate);
            }
            // Reapplies the map type chosen while no view existed.
            this.setMapType(mapType);
        }
    }
}
