/*
 * Wraps a Google map fragment behind the MapView2 interface, keeping markers, station markers,
 * route polylines, tile overlays and camera requests that callers add before the map arrives. Each
 * kind of object lives in one of two collections: a pending one while getMap returns null, and an
 * attached one once onMapReady has added it to the map. detachAll moves attached objects back to
 * pending, or removes them completely when asked to. Camera changes go through dispatchEvent,
 * which stores one request while there is no map and otherwise posts it to the main looper.
 * onPause saves the camera state to a bundle, and onResume or onMapReady applies it again.
 */
package de.talnolor.maps.gmap;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.o;

import de.talnolor.android.vvw.R;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.MapType;
import de.talnolor.maps.RoutePolyline;
import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.view.MapView2;
import de.talnolor.maps.listener.MapListener;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.hint.JourneyLayer;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.hint.RouteLayer;
import de.talnolor.maps.layer.google.BoundsCameraProvider;
import de.talnolor.maps.layer.google.CameraProvider;
import de.talnolor.maps.layer.google.GoogleCameraLayer;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.marker.google.PolylineItem;
import de.talnolor.maps.marker.google.GoogleBaseMarker;
import de.talnolor.maps.marker.google.GoogleLocationMarker;
import de.talnolor.maps.marker.google.GoogleMapObjectMarker;
import de.talnolor.maps.marker.google.GooglePolyline;
import de.talnolor.maps.marker.google.MarkerItem;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment incorporating a Google-Map.
 */
public class GoogleMapFragment extends SupportMapFragment implements MapView2 {

	/**
	 * Camera bundle written in onPause and applied by onResume or onMapReady. It is cleared once
	 * applied, so a later resume does not move the camera back again.
	 */
	private Bundle savedState;
	/**
	 * Google Play services availability code, read once in the constructor and returned unchanged
	 * by getPlayServicesStatus.
	 */
	private int playServicesStatus;

	Context context;
	MapConfig mapConfig;
	MapListener mapListener;

	/**
	 * Set by enableMediaOverlay and read only in onCreateView, so it must be set before the view
	 * is created to have any effect.
	 */
	private boolean mediaOverlayEnabled;

	// our observed state:
	private boolean myLocationEnabled = true;
	private boolean zoomEnabled = true;
	private boolean rotateEnabled = true;
	/**
	 * Kept here so that onMapReady can apply, through setMapType, a type chosen before the map
	 * existed.
	 */
	private MapType mapType = MapType.NORMAL;

	// the actual map instance:
	private GoogleMap map;

	// managed objects:
	Map<String, GoogleBaseMarker> markers = new HashMap<>();
	/**
	 * Marker maps are keyed by markerKey; for example, name "Main" with raw id "12" gives
	 * "4:Main12".
	 */
	private Map<String, GoogleBaseMarker> pendingMarkers = new HashMap<>();
	/**
	 * Station markers have no reference count: adding the same station again returns the existing
	 * marker, and a single removePlaceMarkers call drops it.
	 */
	private Map<String, GoogleLocationMarker> placeMarkers = new HashMap<>();
	private Map<String, GoogleLocationMarker> pendingPlaceMarkers = new HashMap<>();
	/**
	 * Routes are keyed by the RoutePolyline object itself, so lookups rely on its equals and
	 * hashCode.
	 */
	private Map<RoutePolyline, GooglePolyline> routes = new HashMap<>();
	private Map<RoutePolyline, GooglePolyline> pendingRoutes = new HashMap<>();
	/**
	 * Per-layer copies of the marker items, read by removeContent and containsTrip.
	 */
	private Map<AbstractLayer, List<MapItem>> contents = new HashMap<>();
	/**
	 * Per-layer copies of the route polylines. Its number of keys is what getContentCount reports.
	 */
	private Map<AbstractLayer, List<RoutePolyline>> contentRoutes = new HashMap<>();
	/**
	 * Overlay options built while there is no map. onMapReady turns each one into an overlay and
	 * moves it to tileOverlays.
	 */
	private Map<TileMapSource, TileOverlayOptions> pendingTileSources = new HashMap<>();
	private Map<TileMapSource, com.google.android.gms.maps.model.TileOverlay> tileOverlays = new HashMap<>();
	/**
	 * Tile sources that detachAll(true) took off the map and that onResume adds again. A full
	 * clear empties the list instead.
	 */
	private List<TileMapSource> pendingTileSourceList = new LinkedList<>();
	/**
	 * Holds only the latest camera request made while there was no map, since a newer request
	 * replaces it. isBusy reports true while it is set.
	 */
	CameraProvider pendingEvent;

	/**
	 * Stored so that the padding can be saved in the camera bundle and applied in onMapReady, even
	 * while there is no map.
	 */
	private int paddingLeft, paddingTop, paddingRight, paddingBottom;

	/**
	 * Construct a Fragment to display a map with map specific items.
	 */
	public GoogleMapFragment(Context context, MapConfig mapConfig) {
		super();
		this.context = context;
		this.mapConfig = mapConfig;
		// Checked once per fragment instance. A later change in Play services availability is not
		// seen by getPlayServicesStatus.
		this.playServicesStatus = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		MapsInitializer.initialize(this.context);
	}

	/**
	 * Set the map instance.
	 *
	 * @param map the map instance.
	 */
	synchronized void setMap(GoogleMap map) {
		// The map reference is read and written under the fragment's lock, because camera code
		// such as restoreCameraState may run off the main thread. Null means no map yet, or the
		// map was destroyed; callers check for it.
		this.map = map;
	}

	/**
	 * Retrieve the map instance.
	 *
	 * @return the map instance.
	 */
	final synchronized GoogleMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The media-overlay z-order is set on the first SurfaceView found inside the map's view
		// tree. Nothing happens if the view is not a ViewGroup or holds no SurfaceView.
		if (view instanceof ViewGroup && mediaOverlayEnabled) {
			SurfaceView mapSurfaceView = findSurfaceView((ViewGroup) view);
			if (mapSurfaceView != null) {
				mapSurfaceView.setZOrderMediaOverlay(true);
			}
		}

		return view;
	}

	/**
	 * Depth-first search that stops at the first SurfaceView. A child group is searched completely
	 * before its later siblings. Returns null for a null group or when no SurfaceView is found.
	 */
	private SurfaceView findSurfaceView(ViewGroup viewGroup) {
		SurfaceView result = null;
		if (viewGroup != null) {
			int childIndex = 0;
			while (childIndex < viewGroup.getChildCount() && result == null) {
				View nextView = viewGroup.getChildAt(childIndex);
				if (nextView instanceof ViewGroup) {
					result = findSurfaceView((ViewGroup) nextView);
				} else if (nextView instanceof SurfaceView) {
					result = (SurfaceView) nextView;
				}
				childIndex += 1;
			}
		}
		return result;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The map arrives asynchronously through MapReadyListener. Until then getMap returns null,
		// and every add method parks its objects in the pending collections.
		getMapAsync(new MapReadyListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();

		// Adds again the sources parked by detachAll(true). The list is cleared only after the
		// loop, because addTileSource does not touch it.
		if (pendingTileSourceList.size() > 0) {
			for (TileMapSource source : pendingTileSourceList) {
				addTileSource(source);
			}
			pendingTileSourceList.clear();
		}

		// restoreCameraState returns false while there is no map, so the bundle is kept for
		// onMapReady in that case.
		if (savedState != null && restoreCameraState(savedState)) {
			savedState = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The bundle is empty if there is no map at this point.
		savedState = saveCameraState(false);
	}

	@Override
	public void onDestroy() {
		// Only detaches here: attached markers, routes and tile sources move to their pending
		// collections or list so they can be shown again. destroy() and clear() remove them
		// completely.
		detachAll(true);
		super.onDestroy();
		setMap(null);
	}

	@Override
	public int getPlayServicesStatus() {
		return playServicesStatus;
	}

	@Override
	public Fragment asFragment() {
		return this;
	}

	@Override
	public void reportCameraPosition() {
		GoogleMap map = getMap();
		if (map != null) {
			CameraPosition mapPos = map.getCameraPosition();
			// Builds a request from the current target and zoom with bearing and tilt reset to
			// zero. Sending it back through dispatchEvent lets the camera code handle the current
			// position like any other request.
			BoundsCameraProvider event = new BoundsCameraProvider(new CameraBuilder()
					.setPoints(new GeoPoint[]{
							new GeoPoint(mapPos.target.latitude,
									mapPos.target.longitude)})
					.setZoom(mapPos.zoom)
					.setBearing(0.0f)
					.setTilt(0.0f)
					.setAnimated(true)
			);
			dispatchEvent(event);
		}
	}

	@Override
	public boolean isRotateEnabled() {
		return rotateEnabled;
	}

	@Override
	public boolean isZoomEnabled() {
		return zoomEnabled;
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
	public void setMapType(MapType mapType) {
		this.mapType = mapType;
		GoogleMap map = getMap();
		if (map != null) {
			// SATELLITE and EMPTY each get their own integer code, and every other MapType falls
			// back to the code used for NORMAL.
			switch (this.mapType) {
				case SATELLITE:
					map.setMapType(2);
					break;
				case EMPTY:
					map.setMapType(0);
					break;
				default:
					map.setMapType(1);
					break;
			}
		}
	}

	@Override
	public MapMarker addMarker(@NonNull MapItem injectItem) {
		Location2 place = injectItem.getLocation();
		String markerKey = markerKey(place.getName(), place.getRawId());
		// Reference counting: each repeated add calls retain on the existing marker, and each
		// detachTripMarker call releases once. For example, a stop added by a layer and by a
		// second caller stays on the map until both have removed it.
		if (markers.containsKey(markerKey)) {
			// re-use existing markers in case an item is added multiple times (e.g. for highlight)
			markers.get(markerKey).retain();
			return markers.get(markerKey);
		} else if (pendingMarkers.containsKey(markerKey)) {
			pendingMarkers.get(markerKey).retain();
			return pendingMarkers.get(markerKey);
		}
		GoogleMapObjectMarker newMarker = new GoogleMapObjectMarker(injectItem, null, this);
		// A bitmap icon takes priority. Otherwise a nonzero index is used as an icon resource, and
		// with neither, no icon is set here.
		if (injectItem.getIcon() != null) {
			newMarker.setIcon(injectItem.getIcon());
		} else if (injectItem.getIndex() != 0) {
			newMarker.setIconRes(injectItem.getIndex());
		}
		newMarker.setAnchor(injectItem.getType().getAnchorX(context),
				injectItem.getType().getAnchorY(context));
		newMarker.setDraggable(false);

		// Without a map, the fully configured marker waits in pendingMarkers until onMapReady
		// attaches it. The caller gets the same object in both cases.
		GoogleMap googleMap = getMap();
		if (googleMap == null) {
			pendingMarkers.put(markerKey, newMarker);
		} else {
			newMarker.addToMap(googleMap);
			markers.put(markerKey, newMarker);
		}
		return newMarker;
	}

	@Override
	public MapMarker addPlaceMarker(@NonNull LiveMapMarker injectItem) {
		JourneyAccess station = injectItem.getStation();
		// The key is built from the station name and its location's raw id, the same way as for
		// trip markers, but it goes into separate maps, so both kinds can share a key.
		String markerKey = markerKey(station.getName(), station.getLocation().getRawId());
		if (placeMarkers.containsKey(markerKey)) {
			return placeMarkers.get(markerKey);
		} else if (pendingPlaceMarkers.containsKey(markerKey)) {
			return pendingPlaceMarkers.get(markerKey);
		}
		com.google.android.gms.maps.model.BitmapDescriptor all = null;
		// For the normal icon, a bitmap wins. Otherwise a nonzero getZOrder() value is used as a
		// resource id. The selected icon follows the same rule with getSelectedIcon and
		// getIconFlags. Without either, the descriptor stays null.
		if (injectItem.getIcon() != null) {
			all = BitmapDescriptorFactory.fromBitmap(injectItem.getIcon());
		} else if (injectItem.getZOrder() != 0) {
			all = BitmapDescriptorFactory.fromResource(injectItem.getZOrder());
		}

		com.google.android.gms.maps.model.BitmapDescriptor selected = null;
		if (injectItem.getSelectedIcon() != null) {
			selected = BitmapDescriptorFactory.fromBitmap(injectItem.getSelectedIcon());
		} else if (injectItem.getIconFlags() != 0) {
			selected = BitmapDescriptorFactory.fromResource(injectItem.getIconFlags());
		}
		GoogleLocationMarker newMarker = new GoogleLocationMarker(injectItem, all, selected, this);
		newMarker.setAnchor(0.5f, 0.5f); // anchor in the center of the icon
		// Drag events for these markers go to the MarkerInfoListener registered in onMapReady.
		newMarker.setDraggable(true);

		GoogleMap googleMap = getMap();
		if (googleMap == null) {
			pendingPlaceMarkers.put(markerKey, newMarker);
		} else {
			newMarker.addToMap(googleMap);
			placeMarkers.put(markerKey, newMarker);
		}
		return newMarker;
	}

	@Override
	public void removeTripMarker(@NonNull Location2 place) {
		detachTripMarker(place, false);
	}

	/**
	 * resetHighlight is true only when called from removeContent, which clears the highlight that
	 * addContent set. removeTripMarker keeps the highlight, so a highlighted marker survives that
	 * call.
	 */
	private void detachTripMarker(@NonNull Location2 place, boolean resetHighlight) {
		String markerKey = markerKey(place.getName(), place.getRawId());
		// A pending marker is released and dropped at the first detach, whatever its reference
		// count, unlike an attached marker below.
		if (pendingMarkers.containsKey(markerKey)) {
			if (resetHighlight) {
				pendingMarkers.get(markerKey).setHighlighted(false);
			}
			pendingMarkers.get(markerKey).release();
			if (pendingMarkers.get(markerKey).getMarker() != null) {
				pendingMarkers.get(markerKey).getMarker().remove();
			}
			pendingMarkers.remove(markerKey);
		}
		if (markers.containsKey(markerKey)) {
			GoogleBaseMarker injectMarker = markers.get(markerKey);
			if (resetHighlight) {
				injectMarker.setHighlighted(false);
			}
			// only remove the marker once it is neither pinned, on the map nor referenced.
			injectMarker.release();
			// Example: a marker added twice, once by a highlighted layer, is still on the map
			// after one release. It is removed only when it is neither selected nor highlighted
			// and its count has reached zero.
			if (injectMarker.isSelected()
					|| injectMarker.isHighlighted()
					|| injectMarker.getRefCount() > 0) {
				return;
			}
			if (injectMarker.getMarker() != null) {
				injectMarker.getMarker().remove();
			}
			markers.remove(markerKey);
		}
	}


	@Override
	public void removePlaceMarkers(@NonNull JourneyAccess place) {
		String markerKey = markerKey(place.getName(), place.getLocation().getRawId());
		if (pendingPlaceMarkers.containsKey(markerKey)) {
			if (pendingPlaceMarkers.get(markerKey).getMarker() != null) {
				pendingPlaceMarkers.get(markerKey).getMarker().remove();
			}
			if (pendingPlaceMarkers.get(markerKey).getSecondaryMarker() != null) {
				pendingPlaceMarkers.get(markerKey).getSecondaryMarker().remove();
			}
			pendingPlaceMarkers.remove(markerKey);
		}
		if (placeMarkers.containsKey(markerKey)) {
			if (placeMarkers.get(markerKey).getMarker() != null) {
				placeMarkers.get(markerKey).getMarker().remove();
			}
			if (placeMarkers.get(markerKey).getSecondaryMarker() != null) {
				placeMarkers.get(markerKey).getSecondaryMarker().remove();
			}
			placeMarkers.remove(markerKey);
		}
	}

	/**
	 * A route that was added before, pending or attached, is returned as is, without building new
	 * lines.
	 */
	public PolylineItem addRoute(@NonNull RoutePolyline injectItem) {
		if (routes.containsKey(injectItem)) {
			return routes.get(injectItem);
		} else if (pendingRoutes.containsKey(injectItem)) {
			return pendingRoutes.get(injectItem);
		}

		// Both widths come from dimension resources, so they are in pixels for the current display
		// density.
		float width = this.context.getResources().getDimension(R.dimen.haf_map_route_width);
		float outerWidth = this.context.getResources().getDimension(R.dimen.haf_map_route_background_width);
		GoogleMap googleMap = getMap();
		// Without a map, only the settings are stored on the wrapper. onMapReady later calls
		// addToMap to create the two lines.
		if (googleMap == null) {
			GooglePolyline result = new GooglePolyline(injectItem, this);
			result.setPrimaryWidth(width);
			result.setSecondaryWidth(outerWidth);
			// The z-index 1000.2 places the route line above its background line at 1000.1, and
			// both lie above overlays with lower z-index values.
			result.setPrimaryZIndex(1000.2f);
			result.setSecondaryZIndex(1000.1f);
			result.setClickable(true);
			result.setVisible(true);
			pendingRoutes.put(injectItem, result);
			return result;
		} else {
			PolylineOptions routeLine = new PolylineOptions()
					.width(width)
					.visible(true)
					.color(injectItem.getSecondaryColor())
					.zIndex(1000.2f);
			PolylineOptions backgroundLine = new PolylineOptions()
					.width(outerWidth)
					.visible(true)
					.color(injectItem.getPrimaryColor())
					.zIndex(1000.1f);
			Polyline toAdd = googleMap.addPolyline(routeLine);
			Polyline background = googleMap.addPolyline(backgroundLine);
			GooglePolyline result = new GooglePolyline(injectItem, toAdd, background, this);
			// Both lines are created without points, and the item's point list is applied through
			// the wrapper once both exist.
			result.setPoints(injectItem.getPointList());
			routes.put(injectItem, result);
			return result;
		}
	}


	public float getBearing() {
		GoogleMap map = getMap();
		if (map == null) {
			return 0f;
		}
		return map.getCameraPosition().bearing;
	}

	/**
	 * Looks in both collections, so the call is harmless for a route that was never added or was
	 * already removed.
	 */
	public void removeRoute(@NonNull RoutePolyline injectItem) {
		if (pendingRoutes.containsKey(injectItem)) {
			if (pendingRoutes.get(injectItem).getPrimaryPolyline() != null) {
				pendingRoutes.get(injectItem).getPrimaryPolyline().remove();
			}
			if (pendingRoutes.get(injectItem).getSecondaryPolyline() != null) {
				pendingRoutes.get(injectItem).getSecondaryPolyline().remove();
			}
			pendingRoutes.remove(injectItem);
		}
		if (routes.containsKey(injectItem)) {
			if (routes.get(injectItem).getPrimaryPolyline() != null) {
				routes.get(injectItem).getPrimaryPolyline().remove();
			}
			if (routes.get(injectItem).getSecondaryPolyline() != null) {
				routes.get(injectItem).getSecondaryPolyline().remove();
			}
			routes.remove(injectItem);
		}
	}

	@Override
	public void addContent(@NonNull AbstractLayer layer) {
		// first the markers:
		for (MapItem marker : layer.getMarkers()) {
			MapMarker mapMarker = addMarker(marker);
			// Highlighting keeps the marker on the map through removeTripMarker calls until
			// removeContent clears the highlight.
			mapMarker.setHighlighted(true);
		}
		// Copies of the marker and polyline lists are stored, so later changes to the layer's lists
		// do not change what removeContent detaches.
		contents.put(layer, new LinkedList<>(layer.getMarkers()));

		// and now the polylines:
		for (RoutePolyline polyline : layer.getPolylines()) {
			addRoute(polyline);
		}
		contentRoutes.put(layer, new LinkedList<>(layer.getPolylines()));
	}

	@Override
	public void removeContent(@NonNull AbstractLayer layer) {
		// Only the stored copies are walked, so a layer that was never added, or is removed twice,
		// changes nothing.
		if (contents.containsKey(layer)) {
			for (MapItem mapItem : contents.get(layer)) {
				detachTripMarker(mapItem.getLocation(), true);
			}

			contents.remove(layer);
		}

		if (contentRoutes.containsKey(layer)) {
			for (RoutePolyline routePolyline : contentRoutes.get(layer)) {
				removeRoute(routePolyline);
			}

			contentRoutes.remove(layer);
		}
	}

	@Override
	public int getContentCount() {
		// Each addContent call stores the layer as a key, so this is the number of distinct layers
		// currently added.
		return contentRoutes.size();
	}

	/**
	 * Add a custom tile layer to the map. If the map is not initialized yet, the TileMapSource
	 * will be added as soon as the map is initialized.
	 *
	 * @param tileMapSource the source provider for the additional tiles.
	 */
	@Override
	public void addTileSource(@NonNull TileMapSource tileMapSource) {
		// The source's minimum and maximum zoom are passed as the provider's first two constructor
		// arguments.
		UrlTileProvider tileProvider = new UrlTileProvider(this, tileMapSource.getMinZoom(),
				tileMapSource.getMaxZoom(), tileMapSource);
		TileOverlayOptions tileOverlayOptions = new TileOverlayOptions()
				.tileProvider(tileProvider)
				.zIndex(tileMapSource.getTileSize());

		GoogleMap googleMap = getMap();
		// A source that is already pending or attached does not get a second overlay, and the
		// options built above are discarded. Visibility is still set to true below.
		if (googleMap == null && !pendingTileSources.containsKey(tileMapSource)) {
			pendingTileSources.put(tileMapSource, tileOverlayOptions);
		} else if (googleMap != null && !tileOverlays.containsKey(tileMapSource)) {
			com.google.android.gms.maps.model.TileOverlay tileOverlay = googleMap.addTileOverlay(tileOverlayOptions);
			tileOverlays.put(tileMapSource, tileOverlay);
		}
		tileMapSource.setVisible(true);
	}

	/**
	 * Clear the tile cache, discarding all cache entries.
	 *
	 * @param tileMapSource the map-source matching the tiles.
	 */
	@Override
	public void clearTileCache(@NonNull TileMapSource tileMapSource) {
		// Only attached overlays have a cache. A pending source is ignored.
		if (tileOverlays.containsKey(tileMapSource)) {
			com.google.android.gms.maps.model.TileOverlay tileOverlay = tileOverlays.get(tileMapSource);
			if (tileOverlay != null) {
				tileOverlay.clearTileCache();
			}
		}
	}

	@Override
	public void removeTileSource(@NonNull TileMapSource tileMapSource) {
		if (pendingTileSources.containsKey(tileMapSource)) {
			pendingTileSources.remove(tileMapSource);
		}
		if (tileOverlays.containsKey(tileMapSource)) {
			com.google.android.gms.maps.model.TileOverlay tileOverlay = tileOverlays.get(tileMapSource);
			if (tileOverlay != null) {
				tileOverlay.remove();
			}
			tileOverlays.remove(tileMapSource);
		}
		// The source is marked invisible even if it was never added.
		tileMapSource.setVisible(false);
	}

	/**
	 * Save the last bounds and other camera-info from map.
	 *
	 * @param screenShot not used.
	 * @return a bundle describing last camera-info.
	 */
	public Bundle saveCameraState(boolean screenShot) {
		// for saving the last camera position etc.
		Bundle state = new Bundle();

		// Returns an empty bundle when there is no map. restoreCameraState then falls back to the
		// current camera for each missing key.
		GoogleMap map = getMap();
		if (map != null) {
			CameraPosition pos = map.getCameraPosition();
			state.putDouble("campos.latitude", pos.target.latitude);
			state.putDouble("campos.longitude", pos.target.longitude);
			state.putFloat("campos.zoom", pos.zoom);
			state.putFloat("campos.bearing", pos.bearing);
			state.putFloat("campos.tilt", pos.tilt);
			state.putInt("campos.type", mapType.getCode());

			GeoPoint[] bounds = getVisibleBounds();
			// Stored as four ints: the northeast corner's Y and X, then the southwest corner's Y
			// and X, in the order getVisibleBounds returns them. restoreCameraState rebuilds the
			// corners from the same pairs.
			if (bounds != null && bounds.length >= 2) {
				state.putIntArray("campos.bounds", new int[]{
						bounds[0].getY(), bounds[0].getX(), bounds[1].getY(), bounds[1].getX()
				});
			}
			state.putInt("padding.left", paddingLeft);
			state.putInt("padding.top", paddingTop);
			state.putInt("padding.right", paddingRight);
			state.putInt("padding.bottom", paddingBottom);
		}

		return state;
	}

	/**
	 * Restore the last camera position and other map info.
	 *
	 * @param state the bundle returned from saveCameraState.
	 * @return whether the state was applied.
	 */
	public boolean restoreCameraState(Bundle state) {
		GoogleMap map = getMap();
		// Nothing is applied without a map, and the false result tells onResume to keep the
		// bundle.
		if (state == null || map == null) {
			return false;
		}

		CameraPosition currentPos = map.getCameraPosition();

		// Each missing key falls back to the current camera value, so a bundle without camera keys
		// leaves the position unchanged. Missing padding values fall back to zero.
		double latitude = state.getDouble("campos.latitude", currentPos.target.latitude);
		double longitude = state.getDouble("campos.longitude", currentPos.target.longitude);
		float zoom = state.getFloat("campos.zoom", currentPos.zoom);
		float bearing = state.getFloat("campos.bearing", currentPos.bearing);
		float tilt = state.getFloat("campos.tilt", currentPos.tilt);
		int[] boundArray = state.getIntArray("campos.bounds");
		GeoPoint[] bounds = null;
		if (boundArray != null && boundArray.length >= 4) {
			bounds = new GeoPoint[]{
					new GeoPoint(boundArray[0], boundArray[1]),
					new GeoPoint(boundArray[2], boundArray[3])};
		}

		// Padding is set before the camera update is built, so the map already has the new padding
		// when the update is applied.
		this.setPadding(
				state.getInt("padding.left", 0),
				state.getInt("padding.top", 0),
				state.getInt("padding.right", 0),
				state.getInt("padding.bottom", 0)
		);

		GoogleCameraLayer event = new GoogleCameraLayer(new GeoPoint(latitude, longitude),
				new CameraBuilder()
						.setZoom(zoom)
						.setBearing(bearing)
						.setTilt(tilt)
						.setPoints(bounds)
						.setAnimated(false));

		// The camera moves at once only on the main thread and only when the view has a nonzero
		// width and height, because the update is computed from the view size. In every other case
		// the request is queued or posted through dispatchEvent.
		if (Looper.myLooper() == Looper.getMainLooper() && isViewSized()) {
			map.moveCamera(event.createCameraUpdate(context, mapConfig, getView()
					.getWidth(), getView().getHeight()));
		} else {
			dispatchEvent(event);
		}
		// Returns true even when the request was only queued, because the bundle has been handed
		// on either way.
		return true;
	}

	@Override
	public void setMapListener(MapListener listener) {
		mapListener = listener;
	}

	@Override
	public void clear() {
		detachAll(false);
	}

	/**
	 * With onlyDetachFromMap true, every marker, route and tile source moves to its pending
	 * collection so it can be shown again. With false, each is then removed through the public
	 * remove methods.
	 */
	private void detachAll(boolean onlyDetachFromMap) {
		// release all map objects and move them back to the pending ones.
		for (MarkerItem marker : pendingMarkers.values()) {
			marker.detach();
		}
		// Attached markers are detached and kept under the same key in pendingMarkers, which keeps
		// the marker object and its state.
		for (Map.Entry<String, GoogleBaseMarker> marker : markers.entrySet()) {
			marker.getValue().detach();
			pendingMarkers.put(marker.getKey(), marker.getValue());
		}
		markers.clear();

		if (!onlyDetachFromMap) {
			// The loop walks a copy because removeTripMarker deletes entries from pendingMarkers.
			// Iterating the map itself would throw ConcurrentModificationException.
			Map<String, GoogleBaseMarker> pending = new HashMap<>(pendingMarkers);
			for (Map.Entry<String, GoogleBaseMarker> marker : pending.entrySet()) {
				removeTripMarker(marker.getValue().getMapObject().getLocation());
			}
			pending.clear();
		}

		for (MarkerItem marker : pendingPlaceMarkers.values()) {
			marker.detach();
		}
		for (Map.Entry<String, GoogleLocationMarker> marker : placeMarkers.entrySet()) {
			marker.getValue().detach();
			pendingPlaceMarkers.put(marker.getKey(), marker.getValue());
		}
		placeMarkers.clear();

		if (!onlyDetachFromMap) {
			// Walks a copy for the same reason, since removePlaceMarkers deletes from
			// pendingPlaceMarkers. Each entry is found again by its station.
			Map<String, GoogleLocationMarker> pendingPlaces = new HashMap<>(pendingPlaceMarkers);
			for (Map.Entry<String, GoogleLocationMarker> marker : pendingPlaces.entrySet()) {
				removePlaceMarkers(
						marker.getValue().getLocation().getStation());
			}
			pendingPlaces.clear();
		}

		for (GooglePolyline route : pendingRoutes.values()) {
			route.remove();
		}

		// A route's wrapper removes its lines from the map but stays keyed by its RoutePolyline,
		// so onMapReady can add it again.
		for (Map.Entry<RoutePolyline, GooglePolyline> route : routes.entrySet()) {
			route.getValue().remove();
			pendingRoutes.put(route.getKey(), route.getValue());
		}

		routes.clear();

		if (!onlyDetachFromMap) {
			Map<RoutePolyline, GooglePolyline> pending = new HashMap<>(pendingRoutes);
			for (Map.Entry<RoutePolyline, GooglePolyline> marker : pending.entrySet()) {
				removeRoute(marker.getKey());
			}
			pending.clear();
		}

		// The list is rebuilt from both pending and attached sources. removeTileSource then
		// empties both maps and marks each source invisible.
		pendingTileSourceList.clear();
		for (TileMapSource ms : pendingTileSources.keySet()) {
			pendingTileSourceList.add(ms);
		}
		for (TileMapSource ms : tileOverlays.keySet()) {
			pendingTileSourceList.add(ms);
		}
		// removeTileSource changes only the two maps, not this list, so iterating the list while
		// removing is allowed.
		for (TileMapSource ms : pendingTileSourceList) {
			removeTileSource(ms);
		}
		// On a full clear the list is emptied, so onResume has nothing to add back.
		if (!onlyDetachFromMap) {
			pendingTileSourceList.clear();
		}
	}

	@Override
	public GeoPoint getCenter() {
		GoogleMap map = getMap();
		if (map != null) {
			LatLng source = map.getCameraPosition().target;
			return new GeoPoint(source.latitude, source.longitude);
		}
		// With no map the center is null, unlike getZoom and getBearing, which return zero.
		return null;
	}

	@Override
	public void moveCamera(CameraBuilder event) {
		// The builder is wrapped unchanged, and dispatchEvent decides whether to queue it or post
		// it.
		BoundsCameraProvider toSend = new BoundsCameraProvider(event);
		dispatchEvent(toSend);
	}

	@Override
	public float getZoom() {
		GoogleMap map = getMap();
		if (map != null) {
			return map.getCameraPosition().zoom;
		}
		return 0;
	}

	@Override
	public Point toScreenPoint(GeoPoint point, Point cross) {
		GoogleMap map = getMap();
		// Returns null when there is no map or no point. The cross argument is not read.
		if (map != null && point != null) {
			return map.getProjection().toScreenLocation(new LatLng(point.getLatitude(), point.getLongitude()));
		}
		return null;
	}

	void dispatchEvent(@NonNull CameraProvider event) {
		// With no map, only this latest request is kept, and onMapReady dispatches it later.
		if (getMap() == null) {
			pendingEvent = event;
		} else {
			// The update is posted even when already on the main thread, so it always runs on a
			// later loop pass and never inside the caller.
			Handler h = new Handler(Looper.getMainLooper());
			h.post(new PendingMapUpdate(this, event));
		}
	}

	/**
	 * Observe the layout state, so we know when the Map is big-enough to be allowed to be rendered.
	 */
	final void observeLayout() {
		// Without a view there is nothing to observe. A caller must try again after onCreateView
		// has returned a view.
		if (getView() == null) {
			return;
		}
		getView().getViewTreeObserver().addOnGlobalLayoutListener(new LayoutWatcher(this));
	}

	/**
	 * check if this view is sized and can be displayed.
	 */
	final boolean isViewSized() {
		// True only when the view exists and has a nonzero width and height. restoreCameraState
		// depends on this before computing an update from the view size.
		return getView() != null && getView().getWidth() > 0 && getView().getHeight() > 0;
	}

	Location2 findMarker(@NonNull com.google.android.gms.maps.model.Marker marker) {
		// Linear search over attached trip markers only. A pending marker has no map marker, so a
		// click cannot come from one.
		for (MarkerItem mapItem : markers.values()) {
			if (mapItem.getMarker() == null) {
				continue;
			}
			if (mapItem.getMarker().equals(marker)) {
				return mapItem.getMapObject().getLocation();
			}
		}
		return null;
	}

	JourneyAccess findVia(@NonNull com.google.android.gms.maps.model.Marker marker) {
		for (GoogleLocationMarker mapItem : placeMarkers.values()) {
			if (mapItem.getMarker() == null) {
				continue;
			}
			// The secondary marker (the direction arrow) lies over the train's own marker.
			if (mapItem.getMarker().equals(marker) || marker.equals(mapItem.getSecondaryMarker())) {
				// Both the main marker and the secondary marker lead to the same station.
				return mapItem.getLocation().getStation();
			}
		}
		return null;
	}

	/**
	 * The name length prefix keeps keys of different name and raw id splits apart.
	 */
	public static String markerKey(String name, String rawId) {
		// Example: name "Ma" with raw id "in12" gives "2:Main12", which differs from "4:Main12"
		// for name "Main" with raw id "12". A null name is counted as the four characters of
		// "null" and also written out as "null".
		return String.valueOf(name).length() + ":" + name + rawId;
	}

	private boolean containsTrip(@NonNull Location2 tripPlace) {
		String markerKey = markerKey(tripPlace.getName(), tripPlace.getRawId());
		Set<Map.Entry<AbstractLayer, List<MapItem>>> content = contents.entrySet();
		// Only RouteLayer and JourneyLayer contents count. Markers from other layer types are
		// skipped.
		for (Map.Entry<AbstractLayer, List<MapItem>> contentItem : content) {
			if (!(contentItem.getKey() instanceof RouteLayer || contentItem.getKey()
					instanceof JourneyLayer)) {
				continue;
			}
			for (MapItem mapItem : contentItem.getValue()) {
				if (markerKey
						.equals(markerKey(mapItem.getLocation().getName(), mapItem.getLocation().getRawId
								()))) {
					return true;
				}

			}
		}
		return false;
	}

	/**
	 * respond to the map being ready.
	 */
	final void onMapReady() {
		GoogleMap googleMap = getMap();
		if (googleMap != null) {
			// The built-in zoom buttons, compass, location button, indoor level picker and toolbar
			// are all turned off, and gesture settings are taken from the fields and from
			// mapConfig.
			UiSettings uiSettings = googleMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setCompassEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
			uiSettings.setIndoorLevelPickerEnabled(false);
			uiSettings.setRotateGesturesEnabled(this.rotateEnabled);
			uiSettings.setTiltGesturesEnabled(this.zoomEnabled);
			uiSettings.setMapToolbarEnabled(false);
			uiSettings.setTiltGesturesEnabled(mapConfig.isTiltEnabled());
			uiSettings.setRotateGesturesEnabled(mapConfig.isRotationEnabled());
			setMapType(this.mapType);
			googleMap.setMyLocationEnabled(true);
			googleMap.setOnCameraChangeListener(new CameraChangeListener(this));

			MapTapListener tapListener = new MapTapListener(this);
			// A single listener instance is registered for both.
			googleMap.setOnMapClickListener(tapListener);
			googleMap.setOnMapLongClickListener(tapListener);

			// One listener instance is registered for both marker clicks and info-window clicks.
			MarkerClickListener markerClickListener = new MarkerClickListener(this);
			googleMap.a((o) markerClickListener);
			googleMap.setOnInfoWindowClickListener(markerClickListener);
			googleMap.setOnMarkerDragListener(new MarkerInfoListener(this));
			// Keys are collected first and removed after the loop, because removing entries while
			// iterating entrySet would throw ConcurrentModificationException. The routes and tile
			// sources below follow the same pattern.
			List<String> pendingKeys = new LinkedList<>();
			for (Map.Entry<String, GoogleBaseMarker> marker : pendingMarkers.entrySet()) {
				marker.getValue().addToMap(googleMap);
				markers.put(marker.getKey(), marker.getValue());
				pendingKeys.add(marker.getKey());
			}
			for (String key : pendingKeys) {
				pendingMarkers.remove(key);
			}

			pendingKeys = new LinkedList<>();
			for (Map.Entry<String, GoogleLocationMarker> marker : pendingPlaceMarkers.entrySet()) {
				marker.getValue().addToMap(googleMap);
				placeMarkers.put(marker.getKey(), marker.getValue());
				pendingKeys.add(marker.getKey());
			}
			for (String key : pendingKeys) {
				pendingPlaceMarkers.remove(key);
			}

			List<RoutePolyline> toRemove = new LinkedList<>();
			for (Map.Entry<RoutePolyline, GooglePolyline> marker : pendingRoutes.entrySet()) {
				marker.getValue().addToMap(googleMap);
				routes.put(marker.getKey(), marker.getValue());
				toRemove.add(marker.getKey());
			}

			for (RoutePolyline item : toRemove) {
				pendingRoutes.remove(item);
			}

			List<TileMapSource> removeLater = new LinkedList<>();
			for (Map.Entry<TileMapSource, TileOverlayOptions> marker : pendingTileSources.entrySet()) {
				com.google.android.gms.maps.model.TileOverlay tileOverlay = googleMap
						.addTileOverlay(marker.getValue());
				tileOverlays.put(marker.getKey(), tileOverlay);
				removeLater.add(marker.getKey());
			}
			for (TileMapSource key : removeLater) {
				pendingTileSources.remove(key);
			}

			// A camera request made before the map existed takes priority over the saved bundle.
			// The bundle is dropped in both cases, so it cannot override a later move.
			if (savedState != null && pendingEvent == null) {
				restoreCameraState(savedState);
			}
			savedState = null;
			// With the map now set, this call posts the stored request to the main looper instead
			// of storing it again.
			if (pendingEvent != null) {
				dispatchEvent(pendingEvent);
			}
			// Padding recorded by setPadding while there was no map takes effect here.
			googleMap.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		}
	}

	/**
	 * Retrieve the currently displayed bounds of the map.
	 *
	 * @return the two corner points of the current bounds, or null if there is no map.
	 */
	final GeoPoint[] getVisibleBounds() {
		GoogleMap map = getMap();
		if (map == null) {
			return null;
		}

		// The visible region takes the map's current padding, tilt and bearing into account.
		LatLngBounds latLonBounds = map.getProjection().getVisibleRegion().latLngBounds;

		return new GeoPoint[]{
				new GeoPoint(latLonBounds.northeast.latitude, latLonBounds.northeast.longitude),
				new GeoPoint(latLonBounds.southwest.latitude, latLonBounds.southwest.longitude)};
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// The values are stored first, so they survive a missing map and are saved by
		// saveCameraState.
		paddingLeft = left;
		paddingTop = top;
		paddingRight = right;
		paddingBottom = bottom;

		GoogleMap map = getMap();
		if (map != null) {
			map.setPadding(left, top, right, bottom);
		}
	}

	@Override
	public int getPaddingLeft() {
		return paddingLeft;
	}

	@Override
	public void enableMediaOverlay() {
		mediaOverlayEnabled = true;
	}

	/**
	 * A location of type 98 is the device's own position.
	 */
	boolean isSelfLoc(@NonNull Location2 location) {
		return location.getType() == 98;
	}

	@Override
	public int getMode() {
		// Always reports mode zero.
		return 0;
	}

	@Override
	public boolean isBusy() {
		return pendingEvent != null;
	}

	@Override
	public void setControlsVisible(boolean visible) {
		// Only the flag is recorded. onMapReady reads it when the map arrives.
		zoomEnabled = visible;
	}

	@Override
	public boolean hasNetwork() {
		// Returns true only when an active network exists and reports itself connected. A null
		// network counts as offline.
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return network != null && network.isConnected();
	}

	@Override
	public boolean isDownloading() {
		// Always false, because this map does not report its tile downloads here.
		return false;
	}

	@Override
	public void refresh() {
		// Only attached overlays are cleared. clearTileCache leaves the map's key set unchanged,
		// so iterating it here is allowed.
		for (TileMapSource source : tileOverlays.keySet()) {
			clearTileCache(source);
		}
	}

	@Override
	public void destroy() {
		// Unlike onDestroy, every object is removed completely and the map reference is dropped,
		// so later add calls start from empty pending collections.
		detachAll(false);
		setMap(null);
	}

}
