package de.talnolor.maps.view;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.JourneyAccess;
import de.talnolor.data.Location2;
import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.MapType;
import de.talnolor.maps.TileMapSource;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.hint.AbstractLayer;
import de.talnolor.maps.listener.MapListener;
import de.talnolor.maps.marker.MapMarker;

/**
 * A map implementation (Google or OSM, see MapProviderFactory) as the map fragment uses it: a
 * fragment showing the map, holding markers, layer contents and tile sources, moving the camera
 * and reporting map events to its listener.
 */
public interface MapView2 {

    /** Fragment that shows the map. */
    Fragment asFragment();

    int getPlayServicesStatus();

    /** Reports the current camera to the listener as a camera event. */
    void reportCameraPosition();

    boolean isRotateEnabled();

    boolean isZoomEnabled();

    void setMyLocationEnabled(boolean enabled);

    boolean isMyLocationEnabled();

    void setMapType(MapType mapType);

    /** Mode of the map provider; other than 0 places the map below its content. */
    int getMode();

    /** True while a camera move is still pending. */
    boolean isBusy();

    void setControlsVisible(boolean visible);

    MapMarker addMarker(@NonNull MapItem item);

    MapMarker addPlaceMarker(@NonNull LiveMapMarker item);

    void removeTripMarker(@NonNull Location2 location);

    void removePlaceMarkers(@NonNull JourneyAccess journey);

    void addContent(@NonNull AbstractLayer layer);

    void removeContent(@NonNull AbstractLayer layer);

    int getContentCount();

    void addTileSource(@NonNull TileMapSource source);

    void clearTileCache(@NonNull TileMapSource source);

    void removeTileSource(@NonNull TileMapSource source);

    void setMapListener(MapListener listener);

    void clear();

    GeoPoint getCenter();

    void moveCamera(CameraBuilder camera);

    float getZoom();

    Point toScreenPoint(GeoPoint point, Point result);

    void setPadding(int left, int top, int right, int bottom);

    int getPaddingLeft();

    void enableMediaOverlay();

    /** Whether the device is online, so map data can be loaded. */
    boolean hasNetwork();

    /** Whether map data is being loaded. */
    boolean isDownloading();

    /** Loads the map's tiles again. */
    void refresh();

    /** Releases the map and everything on it. */
    void destroy();
}
