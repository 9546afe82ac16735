/*
 * Puts the tile map together: the base overlay wraps a tile provider, the gesture detectors share
 * the map state with the view, and the scroll position stands for the map centre at the current
 * zoom. Zoom changes are clamped to the range both the tile configuration and the current tile
 * source allow, and they keep the geo centre by turning it back into a scroll position. Before the
 * view has a size, the centre lives in a field and is applied on the first layout.
 */
package de.talnolor.maps.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapCallback;
import de.talnolor.maps.drawable.TileKey;
import de.talnolor.maps.overlay.BaseOverlay;
import de.talnolor.maps.overlay.InfoWindow;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.overlay.OverlayList;
import de.talnolor.maps.tiles.ItemLongPressListener;
import de.talnolor.maps.tiles.ItemTapListener;
import de.talnolor.maps.tiles.MapDragHandler;
import de.talnolor.maps.tiles.MapGestureListener;
import de.talnolor.maps.tiles.MapObjectDeselectListener;
import de.talnolor.maps.tiles.MapObjectSelectListener;
import de.talnolor.maps.tiles.MapPinchZoomListener;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.tiles.MapState;
import de.talnolor.maps.tiles.SelectionHandler;
import de.talnolor.maps.tiles.TileConfig;
import de.talnolor.maps.tiles.WebMercatorProjection;
import de.talnolor.maps.tiles.provider.TileProvider;
import de.talnolor.maps.tiles.provider.source.TileSource;
import de.talnolor.maps.tiles.view.OnCameraChangeListener;

import java.io.File;

/**
 * View showing a tile map (the plan viewer and the OSM map): tiles from a tile provider below the
 * overlays of its overlay list, in a Web Mercator projection. The view's scroll position is the
 * map centre in world pixels from the world centre at the current zoom level. Gestures pan, fling,
 * pinch-zoom and double-tap-zoom the map; taps go to the overlays first, then to the map click
 * listener.
 */
public class MapView extends View {

    private final MapProjection projection = new WebMercatorProjection(this);
    private final MapState mapState = new MapState(this);
    private final SelectionHandler selectionHandler = new SelectionHandler(this);
    private final OverlayList overlayManager;
    /**
     * Holds at most 64 tile bitmaps, counted per entry since no size function is given, evicting
     * the least recently used.
     */
    private final LruCache<TileKey, Bitmap> tileCache = new LruCache<>(64);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final com.a.a.a.b dragDetector;
    private int zoomLevel;
    /**
     * Centre kept for the time before layout; once the view has a size it is refreshed from the
     * projection after each scroll.
     */
    private GeoPoint center = new GeoPoint(0, 0);
    private boolean rotationEnabled = true;
    private MapCallback animationCallback;
    private OnCameraChangeListener cameraChangeListener;
    private MapObjectSelectListener mapClickListener;
    private MapObjectDeselectListener mapLongClickListener;
    private ItemTapListener markerClickListener;
    private ItemLongPressListener infoWindowClickListener;

    public MapView(Context context) {
        super(context);
        // The view starts with a base overlay around a tile provider made here; setTileProvider
        // replaces it.
        overlayManager = new OverlayList(new BaseOverlay(new TileProvider(context, null, this), mapState));
        MapGestureListener gestures = new MapGestureListener(this, mapState);
        gestureDetector = new GestureDetector(context, gestures);
        gestureDetector.setOnDoubleTapListener(gestures);
        scaleDetector = new ScaleGestureDetector(context, new MapPinchZoomListener(this, mapState));
        dragDetector = new com.a.a.a.b(context, new MapDragHandler(this, mapState));
        // Runs after the overlay list exists, because the zoom range is read from its base
        // overlay's tile source.
        zoomLevel = getMinZoomLevel();
    }

    public OverlayList getOverlayManager() {
        return overlayManager;
    }

    public MapProjection getProjection() {
        return projection;
    }

    public MapState getMapState() {
        return mapState;
    }

    public SelectionHandler getSelectionHandler() {
        return selectionHandler;
    }

    public LruCache<TileKey, Bitmap> getTileCache() {
        return tileCache;
    }

    /**
     * Directory the tile files are written to.
     */
    public File getTileWriter() {
        return TileConfig.getTilesCacheDir(getContext());
    }

    public void setTileProvider(TileProvider tileProvider) {
        overlayManager.setBaseOverlay(new BaseOverlay(tileProvider, mapState));
        postInvalidate();
    }

    public void setTileSource(TileSource tileSource) {
        overlayManager.getBaseOverlay().getContent().setTileSource(tileSource);
        // Re-applies the current zoom so it is clamped to the new source's range and the centre is
        // kept; for example zoom 18 becomes 16 for a source ending at 16 when the tile
        // configuration allows 16.
        setZoomLevel(zoomLevel);
    }

    /**
     * The tile source of the map's tiles, or null without one.
     */
    public TileSource getTileInfo() {
        return overlayManager.getBaseOverlay().getContent().getTileSource();
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
        if (!rotationEnabled) {
            // Turning rotation off also sets the bearing back to north; turning it on leaves the
            // bearing as it is.
            mapState.setBearing(0);
        }
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    public int getMinZoomLevel() {
        TileSource source = getTileInfo();
        // The range is the overlap of the tile configuration's and the source's: a configuration
        // of 5 to 18 and a source of 8 to 20 give 8 to 18; without a source only the
        // configuration's limits apply.
        return Math.max(TileConfig.getTilesMinZoom(), source != null ? source.getMinZoom() : 0);
    }

    public int getMaxZoomLevel() {
        TileSource source = getTileInfo();
        return Math.min(TileConfig.getTilesMaxZoom(), source != null ? source.getMaxZoom() : Integer.MAX_VALUE);
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public int getCurrentZoomLevel(boolean pending) {
        return zoomLevel;
    }

    /**
     * Sets the zoom level, kept within the zoom range; the centre stays.
     */
    public void setZoomLevel(int zoomLevel) {
        // Read before the zoom changes, so the same geo point can be put back in the middle at the
        // new level.
        GeoPoint mapCenter = getMapCenter();
        this.zoomLevel = Math.max(getMinZoomLevel(), Math.min(getMaxZoomLevel(), zoomLevel));
        setMapCenter(mapCenter);
    }

    public GeoPoint getMapCenter() {
        // Before layout the view has no middle to project, so the stored centre is returned.
        if (getWidth() > 0 && getHeight() > 0) {
            return projection.toGeoPoint(getWidth() / 2f, getHeight() / 2f);
        }
        return center;
    }

    public void setMapCenter(GeoPoint center) {
        this.center = center;
        // Converts the centre to world pixels at the current zoom; scrolling there puts it in the
        // middle, and scrollTo calls onScrollChanged, and so the camera report, when the position
        // moves.
        Point world = projection.toScreenPointAtZoom(center, null, zoomLevel);
        scrollTo(world.x, world.y);
        postInvalidate();
    }

    /**
     * The visible area relative to the world centre, in world pixels.
     */
    public Rect getScreenRect(Rect result) {
        if (result == null) {
            result = new Rect();
        }
        // Half sizes use integer division: scroll (1000, 500) on a 400 by 300 view gives 800, 350,
        // 1200, 650, and an odd width of 401 still yields a rect 400 wide.
        result.set(getScrollX() - getWidth() / 2, getScrollY() - getHeight() / 2,
                getScrollX() + getWidth() / 2, getScrollY() + getHeight() / 2);
        return result;
    }

    public VisibleRegion getVisibleRegion() {
        GeoPoint topLeft = projection.toGeoPoint(0, 0);
        GeoPoint bottomRight = projection.toGeoPoint(getWidth(), getHeight());
        if (topLeft == null || bottomRight == null) {
            return new VisibleRegion(0, 0);
        }
        return new VisibleRegion(Math.abs(topLeft.getY() - bottomRight.getY()), Math.abs(bottomRight.getX() - topLeft.getX()));
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(MapObjectSelectListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(MapObjectDeselectListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(ItemTapListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(ItemLongPressListener listener) {
        infoWindowClickListener = listener;
    }

    /**
     * Sets the callback of the running camera move; null cancels it.
     */
    public void setMapAnimationCallback(MapCallback callback) {
        animationCallback = callback;
    }

    /**
     * Ends the running camera move and tells its callback.
     */
    public void finishMapAnimation() {
        MapCallback callback = animationCallback;
        // Cleared before the callback runs, so a callback that starts a new camera move through
        // setMapAnimationCallback keeps it.
        animationCallback = null;
        if (callback != null) {
            callback.onUpdate();
        }
    }

    /**
     * A tap on the map that no overlay took, reported to the map click listener.
     */
    public boolean handleTap(GeoPoint point) {
        // Returns true only when a listener got the point; false leaves the tap unhandled for the
        // caller.
        if (mapClickListener != null && point != null) {
            mapClickListener.onMapObjectSelected(point.toLocation(2));
            return true;
        }
        return false;
    }

    public void onOverlayTap(MapOverlay overlay) {
        if (markerClickListener != null) {
            markerClickListener.onItemSelected(overlay);
        }
    }

    public void onInfoWindowTap(InfoWindow infoWindow) {
        if (infoWindowClickListener != null) {
            // An info window listener takes precedence; without one, the long click listener gets
            // the window's position.
            infoWindowClickListener.onItemLongPressed(infoWindow);
        } else if (mapLongClickListener != null) {
            mapLongClickListener.onMapObjectDeselected(infoWindow.getPosition().toLocation(2));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first non-zero size the centre stored while the view had no size is applied
        // again, now that the screen middle exists.
        if (oldw == 0 || oldh == 0) {
            setMapCenter(center);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a laid-out view refreshes the centre from the projection; before that the stored
        // centre is kept and still reported.
        if (getWidth() > 0 && getHeight() > 0) {
            center = getMapCenter();
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(center.getY(), center.getX(), zoomLevel, mapState.getBearing());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        overlayManager.attachAll(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        overlayManager.detachAll(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void computeScroll() {
        // While the map state's scroller has an offset to give, the view follows it and requests
        // another frame, which runs this method again until the scroller is done.
        if (mapState.getScroller().computeScrollOffset()) {
            scrollTo(mapState.getScroller().getCurrX(), mapState.getScroller().getCurrY());
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the pinch and drag detectors; the tap and fling detector is skipped
        // during a pinch, so a two-finger zoom is not also read as a scroll or double tap.
        // Returning true keeps the rest of the touch stream coming to this view.
        scaleDetector.onTouchEvent(event);
        dragDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The map state's preview transform applies only to this draw, since the canvas is
        // restored to the saved count afterwards.
        int saved = canvas.save();
        mapState.applyPreview(canvas);
        overlayManager.draw(canvas, this);
        canvas.restoreToCount(saved);
    }

    /**
     * Size of the visible area in microdegrees.
     */
    public static class VisibleRegion {
        private final int latitudeSpan;
        private final int longitudeSpan;

        VisibleRegion(int latitudeSpan, int longitudeSpan) {
            this.latitudeSpan = latitudeSpan;
            this.longitudeSpan = longitudeSpan;
        }

        public int getLatitudeSpan() {
            return latitudeSpan;
        }

        public int getLongitudeSpan() {
            return longitudeSpan;
        }
    }
}
