/*
 * Adapts the app's map interface to a Google Maps MapView. It forwards the host's lifecycle calls
 * to the view and turns microdegree (E6) coordinates into LatLng values for markers, route
 * polylines, tile layers and camera moves. Clicks, drags, marker selection and camera changes are
 * reported back to a single MapListener. Markers and polylines are kept in hashtables so they can
 * be looked up by location key, mapped back to their locations or routes, and removed in bulk on
 * pause. onCreate must run first, because it builds the view that nearly every other method checks
 * for; camera moves, tile layer changes and highlight markers are posted as runnables to the UI
 * thread.
 */
package de.talnolor.android.map2.googlemaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapItemKey;
import de.talnolor.android.map2.MapListener;
import de.talnolor.android.map2.MapPoint;
import de.talnolor.android.map2.layer.TileUrlProvider;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Location2;
import de.talnolor.data.PointList;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.location.LocationCallback2;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationServices;
import de.talnolor.location.LocationService;
import de.talnolor.maps.gmap.GoogleMapFragment;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.maps.hint.AbstractLayer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class GoogleMapController implements GoogleMap.CancelableCallback, GoogleMap.OnInfoWindowClickListener,
        GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnCameraChangeListener,
        com.google.android.gms.maps.o, GoogleMap.OnMarkerDragListener, MapController {
    /**
     * Created in onCreate; until then it is null and most calls do nothing or return false, 0,
     * null or an empty bundle.
     */
    MapView mapView;
    private MapListener listener;
    private Marker selectedMarker;
    AppEnvironment appContext;
    /**
     * The previous animator is cancelled before a new one is stored here, and the field is
     * volatile so the replacement is seen on other threads.
     */
    private volatile RouteAnimator routeAnimator;
    private GroundOverlay blurOverlay;
    private Marker currentPosMarker;
    private Marker directionMarker;
    private com.google.android.gms.maps.model.Circle circle;
    /**
     * Maps each added marker back to its location for click and selection callbacks; kept in step
     * with markersByKey, so each add and remove touches both tables.
     */
    private Hashtable<Marker, Location2> markerToLocation = new Hashtable<>();
    /**
     * Keyed by GoogleMapFragment.markerKey(name, rawId); a location whose key is already present
     * is not added again.
     */
    private Hashtable<String, Marker> markersByKey = new Hashtable<>();
    /**
     * Holds the polylines drawn by showItem, which removeMarkersAndRoutes deletes; polylines from
     * addOverlay go into polylineToRouteSet instead and are removed per layer by removeOverlay.
     */
    private Hashtable<Polyline, MapItemKey> polylineToRoute = new Hashtable<>();
    private Hashtable<Polyline, AbstractLayer> polylineToRouteSet = new Hashtable<>();
    private boolean selectable = true;
    /**
     * Counts camera moves posted by moveCameraUpdate. It starts at -1 and canAnimate needs at
     * least 0, so a fresh controller cannot animate until one move has been posted; onPause sets
     * it to 0.
     */
    int pendingMoves = -1;
    private boolean useAnimation = AppTools.disabled;
    /**
     * When non-null, getCenter applies it with an immediate moveCamera before reading the centre,
     * and onFinish clears it.
     */
    CameraUpdate pendingCameraUpdate = null;
    Hashtable<TileUrlProvider, com.google.android.gms.maps.model.TileOverlay> layerOverlays = new Hashtable<>();
    private boolean pointPickingEnabled = true;
    private boolean useCustomPositionMarker = false;
    /**
     * -1 means no direction is known; updateCurrentPositionMarkers throws for anything below -1.
     */
    private int directionAngle = -1;
    /**
     * latE6 and lonE6 stay -1 until setCurrentPosition is called, and -1 in either one is read as
     * no position.
     */
    private int latE6 = -1;
    private int lonE6 = -1;
    /**
     * Registered with the location service while the custom tracking is on; replaced on each
     * enable and removed on disable.
     */
    LocationCallback2 positionListener;
    /**
     * While non-null, highlightLocation posts no new highlight and removeHighlight posts its
     * removal.
     */
    Marker dragMarker;
    /**
     * Remembered even while no map exists, so onCreate can apply it to the newly created map.
     */
    private boolean trafficHidden = false;

    public GoogleMapController(AppEnvironment appContext) {
        this.appContext = appContext;

        // Only the exact string "1" enables the custom position marker; a missing key or any other
        // value leaves it off, which makes updatePosition use the map's own location layer.
        useCustomPositionMarker = "1".equals(appContext.getConfig().get("USE_CUSTOM_CURRENT_POSITION_MARKER"));
    }

    /**
     * True only when animation is switched on and pendingMoves is 0 or more; for example, a fresh
     * controller with pendingMoves -1 returns false.
     */
    final boolean canAnimate() {
        return useAnimation && pendingMoves >= 0;
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();

            // Adds the hidden blur overlay again, because onPause removed it and set the field
            // back to null.
            createBlurOverlay();

            // The position marker and circle from before the pause are removed and their fields
            // cleared, so updateCurrentPositionMarkers creates a new marker on the next position
            // update.
            if (currentPosMarker != null) {
                currentPosMarker.remove();
            }

            if (circle != null) {
                circle.remove();
            }

            clearCurrentMarkerRefs();
        }
    }

    /**
     * Entfernt alle Marker, Polylinien und Positionsmarker von der Karte
     */
    @Override
    public void onPause() {
        if (mapView != null) {

            // Sets the move count to 0, which canAnimate accepts, rather than back to the initial
            // -1.
            pendingMoves = 0;

            // The location listener and the map's location layer are turned off before the view
            // itself is paused.
            disableLocationTracking();

            disablePositionMarkers();

            mapView.onPause();

            // Every marker, showItem polyline and highlight is removed here, so they have to be
            // added again after resuming.
            removeMarkersAndRoutes();

            if (currentPosMarker != null) {
                currentPosMarker.remove();
            }
            currentPosMarker = null;
            if (directionMarker != null) {
                directionMarker.remove();
            }
            directionMarker = null;
            if (blurOverlay != null) {
                blurOverlay.remove();
                blurOverlay = null;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        if (mapView != null) {
            mapView.onSaveInstanceState(state);
        }
    }

    @Override
    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onCreate(Bundle state) {
        // Builds the MapView without zoom controls and hands it the saved state; if getMap returns
        // null, no listeners or initial settings are installed.
        GoogleMapOptions options = new GoogleMapOptions();

        options.zoomControlsEnabled(false);

        mapView = new MapView(appContext.getContext(), options);
        mapView.onCreate(state);

        GoogleMap map = mapView.getMap();

        if (map != null) {
            // Type code 1 is the same code that setMapType uses for the controller's type 0.
            map.setMapType(1);
            map.getUiSettings().setCompassEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.setOnInfoWindowClickListener(this);
            map.setOnCameraChangeListener(this);
            map.a((com.google.android.gms.maps.o) this);
            map.setOnMapClickListener(this);
            map.setOnMapLongClickListener(this);
            map.setOnMarkerDragListener(this);

            // Reapplies a traffic choice that was made before the map existed.
            setTrafficHidden(trafficHidden);
        }
    }

    @Override
    public void setLocked(boolean locked) {
        // Stores the argument as selectable; b, selectLocation, onMapClick and pickPoint read this
        // flag.
        this.selectable = locked;
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * @param location Ort, für den ein Icon gesetzt werden soll
     * @param icon     Das Icon, welches gesetzt werden soll
     */
    @Override
    public void addLocationMarker(Location2 location, Bitmap icon, boolean selectable) {
        addLocationMarkerWithCategory(location, icon, 0, selectable);
    }

    /**
     * Adds one marker per location key, so repeated calls for the same name and raw id are ignored
     * until removeLocation or a pause. Without a bitmap, a nonzero category is used as a drawable
     * resource id for the icon; with a bitmap, the bitmap becomes the icon and category only
     * matters for nothing.
     */
    public void addLocationMarkerWithCategory(Location2 loc, Bitmap icon, int category,
                                              boolean selectable) {
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null && !markersByKey.containsKey(GoogleMapFragment.markerKey(loc.getName(), loc.getRawId()))) {
                // Location y is latitude and x is longitude, both in microdegrees; for example, y
                // 52520000 becomes 52.52 degrees.
                LatLng latLng = new LatLng(loc.getY() / 1E6, loc.getX() / 1E6);
                MarkerOptions options = new MarkerOptions();
                options.position(latLng);

                options.title(loc.getName());
                options.clickable(true);

                if (icon == null) {
                    // Icons are centred on the point, except for the PO, LO and SB view modes and
                    // for markers with no category, which are anchored at the bottom middle so the
                    // icon's lower edge sits on the point.
                    boolean anchorToCenter = category != 0
                            && loc.getViewMode() != TalnolorDataTypes.LocationViewMode.PO
                            && loc.getViewMode() != TalnolorDataTypes.LocationViewMode.LO
                            && loc.getViewMode() != TalnolorDataTypes.LocationViewMode.SB;

                    options
                            .anchor(0.5f, anchorToCenter ? 0.5f : 1f)
                            .icon(category != 0 ? BitmapDescriptorFactory.fromResource(category) : null);
                } else {

                    boolean anchorToCenter = icon != null
                            && loc.getViewMode() != TalnolorDataTypes.LocationViewMode.PO
                            && loc.getViewMode() != TalnolorDataTypes.LocationViewMode.LO
                            && loc.getViewMode() != TalnolorDataTypes.LocationViewMode.SB;

                    options
                            .icon(icon != null ? BitmapDescriptorFactory.fromBitmap(icon) : null)
                            .anchor(0.5f, anchorToCenter ? 0.5f : 1f);
                }

                Marker mk = map.addMarker(options);

                // Both tables are filled once the map has returned the marker, so clicks can be
                // mapped back and the key blocks later duplicates.
                markerToLocation.put(mk, loc);
                markersByKey.put(GoogleMapFragment.markerKey(loc.getName(), loc.getRawId()), mk);
            }
        }
    }

    /**
     * Zentriert die Karte mit Zoomstufe 14 auf die übergebenen Koordinaten
     *
     * @param latE6 Latitude des Mittelpunkts
     * @param lonE6 Longitude des Mittelpunkts
     */
    public boolean centerOnCoords(int latE6, int lonE6) {
        // Goes through zoomToLocation without animation and returns false without moving when
        // there is no map.
        return zoomToLocation(new Location2(null, lonE6, latE6), 14f, false);
    }

    @Override
    public boolean zoomTo(int latE6, int lonE6, float zoomLevel, boolean animate) {
        return moveCamera(new Location2(null, lonE6, latE6), zoomLevel, 0, 0, animate);
    }

    @Override
    public boolean animateTo(int latE6, int lonE6, float zoomLevel, float tilt, float bearing, boolean animate) {
        return moveCamera(new Location2(null, lonE6, latE6), zoomLevel, tilt, bearing, animate);
    }

    @Override
    public boolean zoomToLocation(Location2 loc, float zoomLevel, boolean animate) {
        return moveCamera(loc, zoomLevel, 0, 0, animate);
    }

    /**
     * Shared by zoomTo, animateTo and zoomToLocation; it builds an absolute camera position from
     * the zoom, tilt and bearing given and returns true once the update has been posted, or false
     * when there is no view or map.
     */
    private boolean moveCamera(Location2 loc, float zoomLevel, float tilt, float bearing, boolean animate) {
        if (mapView != null && mapView.getMap() != null) {

            LatLng latLng = new LatLng(loc.getY() / 1E6, loc.getX() / 1E6);

            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoomLevel, tilt, bearing));

            moveCameraUpdate(update, animate);

            return true;
        }
        return false;
    }

    @Override
    public void centerOn(Location2 loc) {
        // Only the target changes; zoom, tilt and bearing stay as they are, and the move is never
        // animated.
        if (mapView != null && mapView.getMap() != null) {
            LatLng latLng = new LatLng(loc.getY() / 1E6, loc.getX() / 1E6);

            CameraUpdate update = CameraUpdateFactory.newLatLng(latLng);

            moveCameraUpdate(update, false);
        }
    }

    @Override
    public void setZoom(float zoomLevel) {
        // Keeps the current target and changes only the zoom level, without animation.
        if (mapView != null && mapView.getMap() != null) {
            CameraUpdate update = CameraUpdateFactory.zoomTo(zoomLevel);

            moveCameraUpdate(update, false);
        }
    }

    /**
     * Zeichnet die Punkte des Eintrags als Polylinien mit Hintergrundlinie auf die Karte
     *
     * @param key Eintrag, dessen Punkte gezeichnet werden
     */
    @Override
    public void showItem(MapItemKey key) {
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                PolylineOptions polylineOptions;
                PolylineOptions polylineOptions2 = null;
                int lastIndex = 0;
                float density = appContext.getTalnolorApp().getResources()
                        .getDisplayMetrics().density;
                MapPoint[] mapPoints = key.getPoints();
                int routeBackgroundColor = appContext.getContext()
                        .getResources()
                        .getColor(R.color.haf_map_route_background);
                // The background line is 7 times the density wide (14 px at density 2) at z-index
                // 0.1 and collects every point, so it runs under the whole route; the coloured
                // segments are 5 times the density wide at 0.2 and draw on top.
                polylineOptions = new PolylineOptions().width(7 * density)
                        .visible(true)
                        .color(routeBackgroundColor);
                polylineOptions.zIndex(0.1f);
                for (int i = 0; i < mapPoints.length; i++) {
                    // A new coloured segment starts at the first point and at each point whose
                    // index is nonzero and differs from the last nonzero index, while index 0
                    // continues the current segment. For indices red, 0, red, green this gives a
                    // red polyline over points 0 to 3 and a green one starting at point 3.
                    if (i == 0 || mapPoints[i].index != 0
                            && mapPoints[i].index != lastIndex) {
                        // The break point is also appended to the finished segment, so
                        // neighbouring segments meet without a gap.
                        if (polylineOptions2 != null) {
                            polylineOptions2.add(new LatLng(mapPoints[i].getX()
                                    / 1E6, mapPoints[i].getY() / 1E6));
                        }
                        // At i == 0 there is no finished segment yet, so nothing is added to the
                        // map.
                        if (i > 0) {
                            Polyline polyline = map.addPolyline(polylineOptions2);
                            polylineToRoute.put(polyline, key);
                        }

                        // The point's index is used as the RGB colour with full alpha added, so
                        // index 0 gives an opaque black line.
                        polylineOptions2 = new PolylineOptions().width(5*density)
                                .visible(true)
                                .color(0xff000000 | mapPoints[i].index);
                        polylineOptions2.zIndex(0.2f);
                        // Index 0 never becomes lastIndex, so a run of zero-index points does not
                        // change which index causes the next break.
                        if (mapPoints[i].index != 0) {
                            lastIndex = mapPoints[i].index;
                        }
                    }

                    polylineOptions2.add(new LatLng(mapPoints[i].getX() / 1E6, mapPoints[i].getY() / 1E6));
                    polylineOptions.add(new LatLng(mapPoints[i].getX() / 1E6, mapPoints[i].getY() / 1E6));
                }

                // With no points nothing is drawn, because polylineOptions2 is still null;
                // otherwise the last segment and the background are added and registered under the
                // same key.
                if (polylineOptions2 != null) {
                    Polyline polyline = map.addPolyline(polylineOptions2);
                    polylineToRoute.put(polyline, key);

                    Polyline polylineBackground = map.addPolyline(polylineOptions);

                    polylineToRoute.put(polylineBackground, key);
                }
            }
        }
    }

    @Override
    public boolean zoomToBounds(int topLatE6, int leftLonE6, int bottomLatE6,
                             int rightLonE6, View popup, boolean animate) {
        // Returns true only when the move is deferred to a LayoutWaitListener because the view has
        // no width yet; after a direct move it returns false, as it also does when there is no
        // view or map.
        if (mapView == null) {
            return false;
        }

        if (mapView.getMap() == null) {
            return false;
        }

        if (mapView.getWidth() <= 0) {
            ViewTreeObserver observer = mapView.getViewTreeObserver();

            observer.addOnGlobalLayoutListener(new LayoutWaitListener(this, topLatE6, leftLonE6, bottomLatE6, rightLonE6, popup));
            return true;
        }

        float density = appContext.getTalnolorApp().getResources()
                .getDisplayMetrics().density;

        // 200 scaled by density and rounded; at density 2 this is (int) 400.5 = 400.
        int maxpadding = (int) (200 * density + 0.5f);

        int xpadding, ypadding;

        // These values go to newLatLngBounds as the width and height of the box to fit. With a
        // 1080 by 1920 view, a popup 300 high and density 2: x = max(min(400, 1080), 1080 - 300) =
        // 780 and y = max(min(400, 1920), 1920 - 450) = 1470.
        xpadding = Math.max(Math.min(maxpadding, mapView.getWidth()), mapView.getWidth() - popup.getHeight());

        ypadding = Math.max(Math.min(maxpadding, mapView.getHeight()), mapView.getHeight() - popup.getHeight() * 3 / 2);

        // The dimension resource is passed as the padding around the fitted bounds.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(topLatE6 / 1E6, leftLonE6 / 1E6),
                        new LatLng(bottomLatE6 / 1E6, rightLonE6 / 1E6)), xpadding, ypadding,
                appContext.getTalnolorApp().getResources().getDimensionPixelSize(R.dimen.haf_map_show_region_padding)
        );

        moveCameraUpdate(update, animate);

        return false;
    }

    @Override
    public Bundle getSavedState(boolean asSeenByUser) {
        // Returns an empty bundle when no map exists; otherwise it holds the camera target, zoom,
        // bearing, tilt and map type under the keys that applyState reads.
        Bundle state = new Bundle();
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                CameraPosition position = map.getCameraPosition();

                state.putDouble("hafascameraposlatitude", position.target.latitude);
                state.putDouble("hafascameraposlongitude", position.target.longitude);
                state.putFloat("hafascameraposzoom", position.zoom);
                state.putFloat("hafascameraposbearing", position.bearing);
                state.putFloat("hafascamerapostilt", position.tilt);
                state.putInt("hafascameraposmaptype", map.getMapType());
            }
        }

        return state;
    }

    @Override
    public void applyState(Bundle savedState) {
        if (savedState != null && mapView != null) {
            GoogleMap map = mapView.getMap();

            if (map != null) {
                CameraPosition position = map.getCameraPosition();

                // Each missing key falls back to the map's current value, so a partial bundle
                // changes only what it contains.
                double lat = savedState.getDouble("hafascameraposlatitude", position.target.latitude);
                double lon = savedState.getDouble("hafascameraposlongitude", position.target.longitude);
                float zoom = savedState.getFloat("hafascameraposzoom", position.zoom);
                float bearing = savedState.getFloat("hafascameraposbearing", position.bearing);
                float tilt = savedState.getFloat("hafascamerapostilt", position.tilt);

                int mapType = savedState.getInt("hafascameraposmaptype", map.getMapType());

                // Decremented before moveCameraUpdate increments it, so the restore leaves
                // pendingMoves unchanged; for example, -1 goes to -2 and back to -1.
                --pendingMoves;
                moveCameraUpdate(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), zoom, tilt, bearing)), false);

                // The map type is set at once, while the camera move is only posted to the UI
                // thread.
                map.setMapType(mapType);
            }
        }
    }

    @Override
    public void addListener(MapListener listener) {
        // Holds one listener only; a second call replaces the first, and null turns the callbacks
        // off.
        this.listener = listener;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Info window clicks report a selection with true as the second argument; markers not in
        // markerToLocation are ignored.
        if (listener != null) {
            Location2 loc = markerToLocation.get(marker);
            if (loc != null) {
                listener.onSelect(loc, true);
            }
        }
    }

    @Override
    public void onCameraChange(final CameraPosition position) {
        // Converts the target back to microdegrees by truncating toward zero; for example,
        // 52.5200009 becomes 52520000.
        if (listener != null) {
            listener.onCameraChanged((int) (position.target.latitude * 1E6), (int) (position.target.longitude * 1E6), position.zoom, position.bearing, position.tilt);
        }
    }

    @Override
    public void refreshLayer(TileUrlProvider tileProvider) {
        // Tile layer changes are wrapped in runnables and posted to the UI thread, so they take
        // effect after this method returns.
        appContext.getTalnolorApp().runOnUiThread(new ClearTileCacheRunnable(this, tileProvider));
    }

    @Override
    public void addLayerAt(TileUrlProvider tileProvider, int index) {
        // The LayerTileProvider is built here with the provider's tile size; the posted runnable
        // attaches it at the given index.
        LayerTileProvider overlay = new LayerTileProvider(this, tileProvider.getTileWidth(), tileProvider.getTileHeight(), tileProvider);
        appContext.getTalnolorApp().runOnUiThread(new AddTileLayerRunnable(this, tileProvider, overlay, index));
    }

    @Override
    public void removeLayer(TileUrlProvider tileProvider) {
        appContext.getTalnolorApp().runOnUiThread(new RemoveTileLayerRunnable(this, tileProvider));
    }

    private void moveCameraUpdate(CameraUpdate update, boolean animate) {
        // All camera changes in this class pass through here except zoomIn, zoomOut,
        // resetBearingAndTilt and getCenter. A null update is dropped without counting.
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                if (update == null) {
                    return;
                }

                appContext.getTalnolorApp().runOnUiThread(new CameraUpdateRunnable(this, animate, update, map));

                // The counter rises as soon as the move is posted, before the runnable has run.
                ++pendingMoves;
            }
        }
    }

    @Override
    public NullViewFragment initializeMaps(AppEnvironment appEnvironment, TalnolorFragment parent) {
        // Returns null when the maps library initialises with result code 0; any other code or any
        // throwable yields a PlayServicesErrorDialog for the parent fragment.
        try {
            if (com.google.android.gms.maps.MapsInitializer.initialize(appEnvironment.getContext()) != 0) {
                return new PlayServicesErrorDialog(this, parent);
            }
            return null;
        } catch (Throwable ex) {
            return new PlayServicesErrorDialog(this, parent);
        }
    }

    @Override
    public boolean isOnlyNormalMapType() {
        // Only the config value "1" counts as true.
        return "1".equals(appContext.getConfig().get("ONLY_NORMAL_MAP_TYPE"));
    }

    @Override
    public void setMapType(int mapType) {
        // Translates the controller's types 0, 1 and 2 into the map's codes 1, 4 and 0; any other
        // value leaves the map type unchanged.
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                if (mapType == 0) {
                    map.setMapType(1);
                } else if (mapType == 1) {
                    map.setMapType(4);
                } else if (mapType == 2) {
                    map.setMapType(0);
                }
            }
        }
    }

    @Override
    public float getZoom() {
        // Returns 0 when no view or map exists.
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                return map.getCameraPosition().zoom;
            }
        }
        return 0;
    }

    @Override
    public void zoomToCurrentPosition() {
        // Starts tracking first, then zooms to level 14 on the last known fix with animation;
        // without a last fix the camera does not move.
        updatePosition();

        LocationInfo position = LocationServices.getLocationService(appContext.getContext()).getLastLocation();
        if (position != null) {
            zoomTo(position.getLatitudeE6(), position.getLongitudeE6(), 14f, true);
        }
    }

    @Override
    public void zoomOut() {
        // Steps the zoom by one level with animation, bypassing moveCameraUpdate and the
        // pendingMoves counter; zoomIn below works the same way.
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.zoomOut());
            }
        }
    }

    @Override
    public void zoomIn() {
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.zoomIn());
            }
        }
    }

    @Override
    public MapPoint getCenter() {
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                // A stored pending update is applied right away with moveCamera so the centre read
                // below reflects it, then cleared so it is not applied twice. Returns null without
                // a map.
                if (pendingCameraUpdate != null) {
                    map.moveCamera(pendingCameraUpdate);

                    pendingCameraUpdate = null;
                }
                CameraPosition position = map.getCameraPosition();

                return new MapPoint((int) (position.target.latitude * 1E6), (int) (position.target.longitude * 1E6), 0, null, null);
            }
        }

        return null;
    }

    @Override
    public void removeLocation(Location2 loc) {
        // Looks the marker up by the same name and raw id key that was used when adding; unknown
        // locations are ignored. Both tables are updated, so the location can be added again
        // later.
        Marker mk = markersByKey.get(GoogleMapFragment.markerKey(loc.getName(), loc.getRawId()));
        if (mk != null) {
            mk.remove();
            markersByKey.remove(GoogleMapFragment.markerKey(loc.getName(), loc.getRawId()));
            markerToLocation.remove(mk);
        }
    }

    @Override
    public MapPoint[] getVisibleBounds() {
        // Returns the visible region's corners in microdegrees, north-east first and south-west
        // second, or null without a map.
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;
                return new MapPoint[]{
                        new MapPoint((int) (latLngBounds.northeast.latitude * 1E6), (int) (latLngBounds.northeast.longitude * 1E6), 0, null, null),
                        new MapPoint((int) (latLngBounds.southwest.latitude * 1E6), (int) (latLngBounds.southwest.longitude * 1E6), 0, null, null)
                };
            }
        }

        return null;
    }

    @Override
    public Location2 getSelectedLocation() {
        // Returns null when nothing is selected or when the selected marker is not in
        // markerToLocation, for example after it was removed.
        return selectedMarker != null ? markerToLocation.get(selectedMarker) : null;
    }

    @Override
    public void selectLocation(Location2 loc) {
        // Only locations that already have a marker are selected. When selectable, the info window
        // opens; otherwise the listener is told directly with true, as for an info window click.
        if (loc != null) {
            Marker mk = markersByKey.get(GoogleMapFragment.markerKey(loc.getName(), loc.getRawId()));
            if (mk != null) {
                selectedMarker = mk;

                if (isSelectable()) {
                    mk.showInfoWindow();
                } else if (listener != null) {
                    listener.onSelect(loc, true);
                }
            }
        }
    }

    @Override
    public boolean b(Marker marker) {
        // Stores the tapped marker as selected. When the controller is not selectable, a known
        // marker is reported with false and its station flyout is requested. The return value is
        // the inverse of selectable.
        selectedMarker = marker;
        if (!selectable && listener != null) {
            Location2 loc = markerToLocation.get(marker);
            if (loc != null) {
                listener.onSelect(loc, false);
            }
            if (loc != null) {
                listener.showStationFlyout(loc);
            }
        }
        return !selectable;
    }

    @Override
    public void resetBearingAndTilt() {
        // Keeps target and zoom and animates bearing and tilt back to 0, outside moveCameraUpdate.
        if (mapView != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                CameraPosition position = map.getCameraPosition();

                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(position.target, position.zoom, 0, 0));

                map.animateCamera(update);
            }
        }
    }

    @Override
    public String getOpenSourceLicenseInfo(AppEnvironment appEnvironment) {
        // Runs initializeMaps with no parent and asks for the licence text only when that returned
        // null; otherwise returns null.
        NullViewFragment errorDialog = initializeMaps(appEnvironment, null);

        if (errorDialog == null) {
            return com.google.android.gms.common.GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(appEnvironment.getContext());
        }

        return null;
    }

    @Override
    public boolean containsLocation(Location2 location) {
        // Tests the location against the region visible right now; returns false when getMap gives
        // null.
        GoogleMap map = mapView.getMap();

        if (map == null) {
            return false;
        }

        LatLngBounds latLngBounds = map.getProjection().getVisibleRegion().latLngBounds;

        return latLngBounds.contains(new LatLng(location.getY() / 1E6, location.getX() / 1E6));
    }

    /**
     * Entfernt alle Marker und Routen-Polylinien von der Karte
     */
    private void removeMarkersAndRoutes() {
        // Removes each marker from the map while enumerating the keys, then clears both marker
        // tables together.
        for (Enumeration<Marker> e = markerToLocation.keys(); e.hasMoreElements(); ) {
            Marker marker = e.nextElement();
            marker.remove();
        }
        markerToLocation.clear();
        markersByKey.clear();

        // Only showItem polylines are removed here; addOverlay polylines stay until removeOverlay.
        for (Enumeration<Polyline> e = polylineToRoute.keys(); e.hasMoreElements(); ) {
            Polyline polyline = e.nextElement();

            polyline.remove();
        }
        polylineToRoute.clear();

        // The highlight marker goes too, through a removal posted to the UI thread.
        removeHighlight();
    }

    /**
     * Highlightet eine Location durch einen Marker
     *
     * @param loc die gewünschte Location
     */
    @Override
    public void highlightLocation(Location2 loc) {

        if (mapView != null && mapView.getMap() != null && loc != null) {
            // The highlight is posted only while no drag marker is present.
            if (dragMarker == null) {
                appContext.getTalnolorApp().runOnUiThread(new AddMarkerRunnable(this, loc));
            }
        }
    }

    /**
     * Nimmt den Hervorhebungsmarker von der Karte
     */
    @Override
    public void removeHighlight() {
        if (dragMarker != null) {
            // The removal is posted to the UI thread only when a drag marker exists.
            appContext.getTalnolorApp().runOnUiThread(new RemoveDragMarkerRunnable(this));
        }
    }

    @Override
    public void setPadding(int west, int north, int east, int south) {
        // The insets are passed in the map's left, top, right, bottom order.
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setPadding(west, north, east, south);
        }
    }

    /**
     * A cancelled animation leaves pendingCameraUpdate in place, so getCenter can still apply it.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish() {
        // Runs when an animated camera move completes and clears any pending update, so getCenter
        // does not apply it again.
        pendingCameraUpdate = null;
    }

    /**
     * Liefert den Bildschirmpunkt für die übergebenen Koordinaten
     *
     * @param latE6 Latitude des Punkts, der berechnet werden soll
     * @param lonE6 Longitude des Punkts, der berechnet werden soll
     * @return der Pixelpunkt auf der Karte oder ein leerer {@link Point}, wenn die Karte nicht verfügbar ist
     */
    @Override
    public Point toScreenPoint(int latE6, int lonE6) {
        // Uses the current projection, so the result changes with every camera move.
        GoogleMap map = mapView != null ? mapView.getMap() : null;
        if (map == null) {
            return new Point();
        }

        LatLng latLng = new LatLng(latE6 / 1E6, lonE6 / 1E6);

        return map.getProjection().toScreenLocation(latLng);
    }

    /**
     * Returned die {@link MapPoint mapPoint} mit der aktuellen Position des Nutzers
     *
     * @return die {@link MapPoint mapPoint} mit der aktuellen Position des Nutzers
     */
    @Override
    public MapPoint getCurrentPosition() {
        // Reads the location service's last fix, not the position stored by setCurrentPosition;
        // returns null when there is no fix.
        LocationInfo locationInfo = LocationServices.getLocationService(appContext.getContext()).getLastLocation();
        if (locationInfo != null) {
            return new MapPoint(locationInfo.getLatitudeE6(), locationInfo.getLongitudeE6(), 0, null, null);
        }

        return null;
    }

    @Override
    public void removeOverlay(AbstractLayer overlay) {
        // Matching polylines are collected first and dropped from the table after the loop,
        // because removing entries while iterating the entry set would break the iteration.
        Vector<Polyline> polylineKeySet = new Vector<>();

        for (Map.Entry<Polyline, AbstractLayer> entry : polylineToRouteSet.entrySet()) {
            if (entry.getValue().equals(overlay)) {
                entry.getKey().remove();

                polylineKeySet.add(entry.getKey());
            }
        }

        for (Polyline key : polylineKeySet) {
            polylineToRouteSet.remove(key);
        }
        polylineKeySet.clear();

        // The layer's markers are removed by location key, the same way addOverlay added them.
        for (MapItem item : overlay.getMarkers()) {
            removeLocation(item.getLocation());
        }
    }

    @Override
    public void addOverlay(AbstractLayer routeOverlay) {
        if (mapView != null && routeOverlay != null) {
            GoogleMap map = mapView.getMap();
            if (map != null) {
                PolylineOptions polyline;
                PolylineOptions polyline2;

                for (RoutePolyline mapSegment : routeOverlay.getPolylines()) {
                    // Each segment becomes two polylines over the same points: the secondary
                    // colour at route width on z-index 0.2, drawn above the primary colour at
                    // background width on 0.1.
                    float routeWidth = appContext.getContext().getResources().getDimension(R.dimen.haf_map_route_width);

                    polyline = new PolylineOptions().width(routeWidth)
                            .visible(true)
                            .color(mapSegment.getSecondaryColor());

                    polyline.zIndex(0.2f);

                    float routeWidth2 = appContext.getContext().getResources().getDimension(R.dimen.haf_map_route_background_width);

                    polyline2 = new PolylineOptions().width(routeWidth2)
                            .visible(true)
                            .color(mapSegment.getPrimaryColor());

                    polyline2.zIndex(0.1f);

                    PointList points = mapSegment.getPoints();

                    for (int i = 0; i < points.getPointCount(); ++i) {
                        LatLng latLng = new LatLng(points.getPoint(i).getY() / 1E6, points.getPoint(i).getX() / 1E6);

                        polyline.add(latLng);
                        polyline2.add(latLng);
                    }

                    if (polyline != null) {
                        Polyline polylineOverlay = map.addPolyline(polyline);
                        Polyline polylineOverlay2 = map.addPolyline(polyline2);

                        // Both polylines are registered under the layer, so removeOverlay can find
                        // them by equality.
                        polylineToRouteSet.put(polylineOverlay, routeOverlay);
                        polylineToRouteSet.put(polylineOverlay2, routeOverlay);
                    }
                }

                for (MapItem marker : routeOverlay.getMarkers()) {

                    // Each marker's index is passed as the category resource id, and the boolean
                    // is true only for STOPOVER markers.
                    addLocationMarkerWithCategory(
                            marker.getLocation(),
                            marker.getIcon(),
                            marker.getIndex(),
                            marker.getType() == StationMarkerType.STOPOVER
                    );
                }
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap while a marker is selected only clears the selection, telling the listener when
        // not selectable; onMapClicked is reported only for a tap with nothing selected.
        boolean saveIfMovingToOldLoc = selectedMarker != null;

        if (selectedMarker != null) {
            selectedMarker = null;

            if (!selectable && listener != null) {
                listener.onDeselected();
            }
        }

        if (listener != null && !saveIfMovingToOldLoc) {
            listener.onMapClicked((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));
        }
    }

    @Override
    public void setLocationClickable(Location2 loc, boolean clickable) {
        // Does nothing for null or for a location without a marker.
        if (loc != null) {
            Marker mk = markersByKey.get(GoogleMapFragment.markerKey(loc.getName(), loc.getRawId()));
            if (mk != null) {
                mk.setClickable(clickable);
            }
        }
    }

    @Override
    public boolean isShowingRoute() {
        return true;
    }

    private void pickPoint(final LatLng latLng, boolean saveIfMovingToOldLoc) {
        // With a marker selected, the selection is cleared and the pick is reported only when
        // saveIfMovingToOldLoc is true; with nothing selected, the pick is always reported. Long
        // clicks and pickLocation pass false, a finished marker drag passes true.
        boolean flag = selectedMarker != null;

        if (selectedMarker != null) {
            selectedMarker = null;

            if (!selectable && listener != null) {
                listener.onDeselected();
            }
        }

        if (listener != null && (!flag || saveIfMovingToOldLoc)) {
            listener.onPointPicked((int) (latLng.latitude * 1E6), (int) (latLng.longitude * 1E6));
        }
    }

    @Override
    public void onMapLongClick(final LatLng latLng) {
        // Long clicks pick a point only while point picking is enabled.
        if (pointPickingEnabled) {
            pickPoint(latLng, false);
        }
    }

    @Override
    public void onMarkerDrag(Marker marker) {
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The drop position is reported even when a marker was selected, because
        // saveIfMovingToOldLoc is true.
        pickPoint(marker.getPosition(), true);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void animateRoute(boolean show, MapItemKey key) {
        // Any running animator is cancelled first, so show false just stops it and show true
        // replaces it with a new one for the key.
        if (routeAnimator != null) {
            routeAnimator.cancel();
        }

        if (show) {
            routeAnimator = new RouteAnimator(key, mapView.getMap(), appContext, listener);

            routeAnimator.start();
        }
    }

    @Override
    public void setNonInteractive(boolean enable) {
        // Only the true case acts: gestures and long clicks are switched off and marker taps go to
        // a MarkerClickListener; passing false restores nothing.
        GoogleMap map = mapView.getMap();
        if (map != null) {
            if (enable) {
                map.getUiSettings().setAllGesturesEnabled(false);
                map.setOnMapLongClickListener(null);
                map.setOnMarkerClickListener(new MarkerClickListener(this));
            }
        }
    }

    @Override
    public void pickLocation(Location2 loc) {
        // Converts the location to LatLng and goes through pickPoint without the drag flag.
        if (pointPickingEnabled) {
            double lat = loc.getY() / 1E6;
            double lon = loc.getX() / 1E6;

            pickPoint(new LatLng(lat, lon), false);
        }
    }

    @Override
    public void setPointPickingEnabled(boolean enabled) {
        pointPickingEnabled = enabled;
    }

    @Override
    public void setCurrentPosition(int latE6, int lonE6) {
        // Stores the position and refreshes both position markers right away.
        this.latE6 = latE6;
        this.lonE6 = lonE6;
        updateCurrentPositionMarkers();
    }

    @Override
    public void setCurrentDirection(int angle) {
        directionAngle = angle;
        updateCurrentPositionMarkers();
    }

    /**
     * Creates the position marker on the first known position and moves it afterwards. The
     * direction marker is created once an angle other than -1 is known, then rotated and moved on
     * later calls. Both are created invisible and are toggled here only through setClickable.
     */
    private void updateCurrentPositionMarkers() {
        // -1 is the only negative angle allowed; for example, setCurrentDirection(-2) stores the
        // value and then throws before any marker changes.
        if (directionAngle < -1) {
            throw new IllegalArgumentException("Angle must be bigger than 0 or -1! Was " + directionAngle);
        }

        LatLng latLng = new LatLng(latE6 / 1E6, lonE6 / 1E6);
        // With no position, both existing markers are only made unclickable.
        if (lonE6 != -1 && latE6 != -1) {

            if (currentPosMarker == null) {
                currentPosMarker = mapView.getMap().addMarker(new MarkerOptions()
                        .visible(false)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.haf_loc_currpos))
                        .position(latLng)
                        .anchor(0.5f, 0.5f));
            } else {
                currentPosMarker.setPosition(latLng);
            }

            if (directionAngle != -1 && directionMarker == null) {
                directionMarker = mapView.getMap().addMarker(new MarkerOptions()
                        .visible(false)
                        .draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.haf_loc_currdir))
                        .position(latLng)
                        .anchor(0.5f, 0.5f)
                        .rotation(directionAngle));
            } else if (directionAngle != -1) {
                directionMarker.setClickable(true);
                directionMarker.setRotation(directionAngle);
                directionMarker.setPosition(latLng);
            } else if (directionMarker != null) {
                directionMarker.setClickable(false);
            }
        } else {
            if (currentPosMarker != null) {
                currentPosMarker.setClickable(false);
            }

            if (directionMarker != null) {
                directionMarker.setClickable(false);
            }
        }
    }

    /*
     * Ergänzungs-Methoden für das Tracking des Benutzerstandorts.
     */

    public void updatePosition() {
        // The config flag read in the constructor picks the custom tracking with own markers;
        // otherwise the map's built-in location layer is used.
        if (useCustomPositionMarker) {
            switchToGpsTracking();
        } else {
            switchToNetworkTracking();
        }
    }

    public void disableLocationTracking() {
        // Turns off both tracking modes.
        setLocationTracking(false);

        setMyLocationEnabled(false);
    }

    public void switchToGpsTracking() {
        // Each switch turns the other mode off before turning its own on, so only one mode is left
        // on.
        setMyLocationEnabled(false);

        setLocationTracking(true);
    }

    public void switchToNetworkTracking() {
        setLocationTracking(false);

        setMyLocationEnabled(true);
    }

    public void setLocationTracking(boolean enable) {
        if (currentPosMarker != null) {
            currentPosMarker.setClickable(enable);
        }

        if (directionMarker != null) {
            directionMarker.setClickable(enable);
        }

        // On enable, the last known fix is shown at once, then any earlier listener is removed
        // before a new CustomLocationListener is registered, so repeated enables keep a single
        // listener.
        if (enable) {
            MapPoint locationInfo = getCurrentPosition();

            if (locationInfo != null) {
                setCurrentPosition(locationInfo.getX(), locationInfo.getY());
            }

            LocationService lService = LocationServices.getLocationService(appContext.getContext());

            if (positionListener != null) {
                lService.removeListener(positionListener);
            }

            positionListener = new CustomLocationListener(this, locationInfo);
            lService.requestLocation(1000L, positionListener);
        } else if (positionListener != null) {
            LocationServices.getLocationService(appContext.getContext()).removeListener(positionListener);
            positionListener = null;
        }
    }

    public void setMyLocationEnabled(boolean enable) {
        // The map's location layer is changed only when it differs from the requested state.
        GoogleMap map = mapView.getMap();
        if (map != null) {
            if (enable && !map.isMyLocationEnabled()) {
                map.setMyLocationEnabled(true);
            }

            if (!enable && map.isMyLocationEnabled()) {
                map.setMyLocationEnabled(false);
            }
        }
    }

    private void createBlurOverlay() {
        // The null check keeps a single overlay; onPause clears the field so onResume can add a
        // new one.
        if (blurOverlay == null) {
            GoogleMap map = mapView.getMap();

            if (map != null) {
                // Spans longitude -180 to 179 and latitude -89 to 89 degrees, given in
                // microdegrees.
                Location2 westSouth = new Location2("", -180000000, -89000000);
                Location2 eastNorth = new Location2("", 179000000, 89000000);

                Bitmap mapBlur = BitmapFactory.decodeResource(appContext.getContext().getResources(), R.drawable.haf_map_blur);

                LatLng latLngWestSouth = new LatLng(westSouth.getY() / 1E6, westSouth.getX() / 1E6);
                LatLng latLngEastNorth = new LatLng(eastNorth.getY() / 1E6, eastNorth.getX() / 1E6);

                BitmapDescriptor groundOverlayImage = BitmapDescriptorFactory.fromBitmap(mapBlur);
                LatLngBounds latLngBounds = new LatLngBounds(latLngWestSouth, latLngEastNorth);

                // 45 % transparent, and hidden right after being added, so it exists without
                // covering the map.
                blurOverlay = map.addGroundOverlay(new GroundOverlayOptions().image(groundOverlayImage)
                        .positionFromBounds(latLngBounds)
                        .bearing(0.0f)
                        .transparency(0.45f));
                blurOverlay.setVisible(false);
            }
        }

    }

    @Override
    public void disablePositionMarkers() {
        // Makes the position and direction markers unclickable and hides the circle, without
        // removing any of them.
        if (currentPosMarker != null) {
            currentPosMarker.setClickable(false);
        }

        if (circle != null) {
            circle.setVisible(false);
        }

        if (directionMarker != null) {
            directionMarker.setClickable(false);
        }
    }

    public void clearCurrentMarkerRefs() {
        // Only forgets the references; onResume removes the map objects before calling this.
        currentPosMarker = null;
        circle = null;
    }

    @Override
    public void setTrafficHidden(boolean traffic) {
        // Traffic is shown when the flag is false; the flag is stored even without a map so
        // onCreate can apply it later.
        if (mapView != null && mapView.getMap() != null) {
            mapView.getMap().setTrafficEnabled(!traffic);
        }

        trafficHidden = traffic;
    }
}
