/*
 * Contract for the map view behind the map screen: camera moves given as latE6/lonE6 values with
 * zoom, tilt and bearing, location markers and highlights, overlays and tile layers, padding and
 * screen projection, plus lifecycle and saved state. MapViewProvider gets implementations from a
 * MapViewFactory, and the host forwards its lifecycle through onCreate, onResume, onPause,
 * onLowMemory and onDestroy.
 */
package de.talnolor.android.map2;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import de.talnolor.android.map2.layer.TileUrlProvider;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.maps.hint.AbstractLayer;

/**
 * Interactions with a map view.
 */
public interface MapController {

    Location2 getSelectedLocation();

    void onDestroy();

    boolean animateTo(int latE6, int lonE6, float zoomLevel, float tilt, float bearing, boolean animate);

    /**
     * Callers treat a null result as no known position.
     */
    MapPoint getCurrentPosition();

    View getView();

    void onSaveInstanceState(Bundle state);

    void applyState(Bundle savedState);

    void zoomToCurrentPosition();

    boolean zoomToBounds(int topLatE6, int leftLonE6, int bottomLatE6, int rightLonE6, View popup,
            boolean animate);

    /**
     * Registers a receiver for the clicks, camera changes, selections and picked points described
     * by MapListener.
     */
    void addListener(MapListener l);

    void onResume();

    float getZoom();

    boolean isOnlyNormalMapType();

    void setZoom(float zoom);

    /**
     * ResetBearingAndTiltListener calls this on click and does nothing else.
     */
    void resetBearingAndTilt();

    void onLowMemory();

    void setCurrentPosition(int latE6, int lonE6);

    /**
     * ZoomInListener and ZoomOutListener call zoomIn and zoomOut, then ask the map to show its
     * zoom buttons.
     */
    void zoomIn();

    void zoomOut();

    void removeOverlay(AbstractLayer overlay);

    void setCurrentDirection(int angle);

    /**
     * ZoomToCurrentPositionListener passes a MapPoint's getX as latE6 and its getY as lonE6, with
     * zoom 14 and animation on.
     */
    boolean zoomTo(int latE6, int lonE6, float zoomLevel, boolean animate);

    void centerOn(Location2 location);

    MapPoint getCenter();

    void addLocationMarker(Location2 loc, Bitmap icon, boolean preserve);

    void setLocationClickable(Location2 loc, boolean clickable);

    void pickLocation(Location2 loc);

    Bundle getSavedState(boolean saveRoutePoints);

    void refreshLayer(TileUrlProvider provider);

    void addLayerAt(TileUrlProvider provider, int index);

    void removeLayer(TileUrlProvider provider);

    void showItem(MapItemKey info);

    MapPoint[] getVisibleBounds();

    Point toScreenPoint(int x, int y);

    void setPadding(int left, int top, int right, int bottom);

    void removeLocation(Location2 location);

    void selectLocation(Location2 loc);

    /**
     * RouteResultListener passes each new route overlay here right after storing it as the map's
     * currentOverlay.
     */
    void addOverlay(AbstractLayer overlay);

    void animateRoute(boolean show, MapItemKey key);

    String getOpenSourceLicenseInfo(AppEnvironment env);

    boolean isShowingRoute();

    boolean zoomToLocation(Location2 location, float zoom, boolean animate);

    void highlightLocation(Location2 station);

    void setLocked(boolean locked);

    void setPointPickingEnabled(boolean enabled);

    void removeHighlight();

    void onPause();

    boolean containsLocation(Location2 location);

    void onCreate(Bundle savedInstanceState);

    void setNonInteractive(boolean b);

    void setTrafficHidden(boolean hidden);

    void setMapType(int mapType);

    void disablePositionMarkers();

    NullViewFragment initializeMaps(AppEnvironment environment, TalnolorFragment owner);
}
