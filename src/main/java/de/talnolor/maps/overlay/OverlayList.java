/*
 * Holds the map's overlays in a copy-on-write list plus a separate base overlay field drawn before
 * everything else. Drawing either sorts a copy by z-index each frame (mode 1, the default and the
 * fallback) or sorts the live list in place (mode 2); the modes differ in whether map rotation is
 * applied and where list BaseOverlays land. Attach, detach and event dispatch walk
 * reversedOverlays, a fresh reversed snapshot, so the last overlay in the list comes first, and
 * most dispatch methods stop at the first overlay returning true.
 */
package de.talnolor.maps.overlay;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.talnolor.maps.view.MapView;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class OverlayList extends AbstractList<MapOverlay> {

	/** a thread safe structure holding all overlays */
	private final CopyOnWriteArrayList<MapOverlay> overlays;

	/** the base overlay for this overlay list */
	public BaseOverlay baseOverlay;

	/** the mode the overlays are handled.
	 * 1 = Draw a sorted copy of the overlays.
	 * 2 = Sort all overlays in place. */
	private int renderMode;

	private MapOverlay pendingOverlay = null;

	/**
	 * Collections.sort is stable, so equal z-indices keep list order; with the default
	 * Integer.MAX_VALUE everywhere, later overlays draw on top.
	 */
	private Comparator<MapOverlay> zOrderComparator = new OverlayPriorityComparator(this);

	@Override
	public void add(int index, MapOverlay overlay) {
		addOverlay(index, overlay);
	}

	@Override
	public boolean add(MapOverlay overlay) {
		return addOverlay(overlay);
	}

	@Override
	public MapOverlay get(int index) {
		return getOverlay(index);
	}

	@Override
	public MapOverlay remove(int index) {
		return removeOverlay(index);
	}

	@Override
	public MapOverlay set(int index, MapOverlay overlay) {
		return setOverlay(index, overlay);
	}

	public OverlayList(BaseOverlay baseOverlay) {
		this(baseOverlay, 1);
	}

	public OverlayList(BaseOverlay baseOverlay, int renderMode) {
		this.baseOverlay = baseOverlay;
		overlays = new CopyOnWriteArrayList<MapOverlay>();
		this.renderMode = renderMode;
	}

	public void setBaseOverlay(BaseOverlay baseOverlay) {
		this.baseOverlay = baseOverlay;
	}

	public BaseOverlay getBaseOverlay() {
		return baseOverlay;
	}

	public boolean setRenderMode(int aRenderMode) {
		// Only 1 and 2 are accepted here; the constructor does not check, but draw falls back to
		// mode 1 for any other value.
		if ((aRenderMode == 1) || (aRenderMode == 2)) {
			this.renderMode = aRenderMode;
		} else {
			return false;
		}
		return true;
	}

	public void removeBaseOverlays() {
		// Iterates a reversed snapshot, so removing from the live list does not disturb the loop;
		// each removed overlay gets onDestroy.
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay instanceof BaseOverlay) {
				overlays.remove(overlay);
				overlay.onDestroy();
			}
		}
	}

    @Override
    public void clear() {
        overlays.clear();
    }

	public void refreshBaseOverlays() {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay instanceof BaseOverlay) {
				((BaseOverlay)overlay).content.isVisible();
			}
		}
	}

	public boolean addOverlay(MapOverlay overlay) {
		// Adding a BaseOverlay removes and destroys every BaseOverlay already in the list and
		// forces mode 1; the indexed add skips this, and the baseOverlay field is not changed
		// here.
		if (overlay instanceof BaseOverlay) {
			// Remove all other BaseOverlays
			removeBaseOverlays();
			// Use sorted copy mode
			setRenderMode(1);
		}
		return overlays.add(overlay);
	}

	public MapOverlay getOverlay(int index) {
		return overlays.get(index);
	}

	@Override
	public int size() {
		return overlays.size();
	}

	public void addOverlay(int index, MapOverlay overlay) {
		overlays.add(index, overlay);
	}

	public MapOverlay removeOverlay(int index) {
		return overlays.remove(index);
	}

	@Override
	public boolean remove(Object object) {
		return overlays.remove(object);
	}

	public MapOverlay setOverlay(int index, MapOverlay overlay) {
		return overlays.set(index, overlay);
	}

	final Iterable<MapOverlay> reversedOverlays() {
		LinkedList<MapOverlay> reversedList = new LinkedList<MapOverlay>(overlays);
		Collections.reverse(reversedList);
		return reversedList;
	}

	/**
	 * Draws all overlays of this MapOverlays list.
	 */
	public void draw(Canvas canvas, MapView mapView) {
		switch (renderMode) {
		case 1:
			drawSortedCopy(canvas, mapView);
			break;
		case 2:
			drawInPlace(canvas, mapView);
			break;
		default:
			drawSortedCopy(canvas, mapView);
		}
	}

	private void drawSortedCopy(Canvas canvas, MapView mapView) {
		int saved;
		saved = canvas.save();
		// The origin moves to the view center, so the base overlay and list BaseOverlays draw
		// centered and before any rotation.
		canvas.translate(mapView.getWidth() / 2, mapView.getHeight() / 2);
		// Render the base overlay independent from current rotation.
		if (this.baseOverlay != null && this.baseOverlay.isVisible()) {
			this.baseOverlay.draw(canvas, mapView, false);
		}
		LinkedList<MapOverlay> overlaysSorted = new LinkedList<MapOverlay>(overlays);
		Collections.sort(overlaysSorted, zOrderComparator);
		for (MapOverlay overlay : overlaysSorted) if (overlay.isVisible() && overlay instanceof BaseOverlay) {
			overlay.draw(canvas, mapView, false);
		}
		// Then the map rotation is applied about the center, the origin moves back to the top-left
		// and the scroll offset is added; the inverse of this full matrix is written into the map
		// state before the remaining overlays draw in it.
		mapView.getMapState().rotate(canvas);
		canvas.translate(-mapView.getWidth() / 2, -mapView.getHeight() / 2);
		canvas.translate(mapView.getScrollX(), mapView.getScrollY());
		// Store the inverse of the canvas matrix.
		canvas.getMatrix().invert(mapView.getMapState().getInverseMatrix());
		for (MapOverlay overlay : overlaysSorted) if (overlay.isVisible() && !(overlay instanceof BaseOverlay)) {
			overlay.draw(canvas, mapView, false);
		}
		canvas.restoreToCount(saved);
	}

	private void drawInPlace(Canvas canvas, MapView mapView) {
		int saved;
		saved = canvas.save();
		canvas.translate(mapView.getWidth() / 2, mapView.getHeight() / 2);
		// Render the base overlay independent from current rotation.
		if (this.baseOverlay != null && this.baseOverlay.isVisible()) {
			this.baseOverlay.draw(canvas, mapView, false);
		}
		// Render all other overlays.
		canvas.translate(-mapView.getWidth() / 2, -mapView.getHeight() / 2);
		// Sorting the live list persists the z-order, so later dispatch follows it too; no map
		// rotation is applied in this mode and the inverse matrix is not updated.
		Collections.sort(overlays, zOrderComparator);
		canvas.translate(mapView.getScrollX(), mapView.getScrollY());
		for (MapOverlay overlay : overlays) if (overlay.isVisible() && !(overlay instanceof BaseOverlay)) {
			overlay.draw(canvas, mapView, false);
		}
		// List BaseOverlays are drawn last here, above the others, with the origin at the view
		// center plus the scroll offset, unlike mode 1 where they draw first.
		canvas.translate(mapView.getWidth() / 2, mapView.getHeight() / 2);
		for (MapOverlay overlay : overlays) if (overlay.isVisible() && (overlay instanceof BaseOverlay)) {
			overlay.draw(canvas, mapView, false);
		}
		canvas.restoreToCount(saved);
	}

	public void attachAll(MapView mapView) {
		if (baseOverlay != null) {
			baseOverlay.onAttached(mapView);
		}
		// The baseOverlay field is attached before any list overlay, and list overlays go from
		// last to first.
		for (MapOverlay overlay : reversedOverlays()) {
			overlay.onAttached(mapView);
		}
	}

	public void detachAll(MapView mapView) {
		if (baseOverlay != null) {
			baseOverlay.onDetached(mapView);
		}
		for (MapOverlay overlay : reversedOverlays()) {
			overlay.onDetached(mapView);
			// Detaching also stops location tracking, which unregisters a LocationOverlay's
			// location updates.
			if(overlay instanceof LocationOverlay) {
				((LocationOverlay)overlay).stopTracking();
			}
		}
	}

	public boolean dispatchKeyDown(int keyCode, KeyEvent event, MapView mapView) {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onKeyDown(keyCode, event, mapView)) {
				return true;
			}
		}
		return false;
	}

	public boolean dispatchKeyUp(int keyCode, KeyEvent event, MapView mapView) {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onKeyUp(keyCode, event, mapView)) {
				return true;
			}
		}
		return false;
	}

	/** Runs an OverlayTask for the given overlay on a new thread. */
	public void runInBackground(MapView mapView, MapOverlay pendingOverlay) {
		Thread thread = new Thread(new OverlayTask(this, pendingOverlay, mapView));
		thread.start();
	}

	public boolean dispatchDown(MotionEvent e, MapView mapView) {
		// Dispatch follows reversed list order; mode 1 never sorts the list, so this can differ
		// from draw order once z-indices are set.
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onDown(e, mapView)) {
				return true;
			}
		}
		return false;
	}

	public boolean dispatchShowPress(MotionEvent e, MapView mapView) {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onShowPress(e, mapView)) {
				return true;
			}
		}
		return false;
	}

	public boolean dispatchLongPress(MotionEvent e, MapView mapView) {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onLongPress(e, mapView)) {
				return true;
			}
		}
		return false;
	}

	public boolean dispatchSingleTap(MotionEvent e, MapView mapView) {
		for (final MapOverlay overlay : reversedOverlays()) {
			// Only the first overlay that consumes the tap is reported to the map view.
			if (overlay.onSingleTap(e, mapView)) {
				// The user tapped on the overlay.
				mapView.onOverlayTap(overlay);
				return true;
			}
		}
		return false;
	}

	public boolean dispatchFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY, MapView mapView) {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onFling(e1, e2, velocityX, velocityY, mapView)) {
				return true;
			}
		}
		return false;
	}

	public boolean dispatchDoubleTap(MotionEvent e, MapView mapView) {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onDoubleTap(e, mapView)) {
				return true;
			}
		}
		return false;
	}

	public boolean dispatchScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY, MapView mapView) {
		for (MapOverlay overlay : reversedOverlays()) {
			if (overlay.onScroll(e1, e2, distanceX, distanceY, mapView)) {
				return true;
			}
		}
		return false;
	}

	public void dispatchTouchEnd(MotionEvent event, MapView mapView) {
		// Every overlay is told the touch ended, since there is no return value to stop the loop.
		for (MapOverlay overlay : reversedOverlays()) {
			overlay.onTouchEnd(event, mapView);
		}
	}
}
