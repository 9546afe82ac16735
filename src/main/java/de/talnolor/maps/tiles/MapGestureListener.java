/*
 * Turns single-finger gestures into map actions. Each gesture goes to the overlay manager first,
 * and the listener selects, taps, scrolls or flings the map itself only when no overlay consumes
 * it. On a rotated map, tap positions are mapped through the map state's matrix, and scroll
 * distances and fling velocities are rotated by the negated map rotation. Every callback that
 * reaches the view through getMapView first clears the map animation callback.
 */
package de.talnolor.maps.tiles;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;
import de.talnolor.util.AndroidUtils;

public class MapGestureListener implements
		GestureDetector.OnDoubleTapListener,
		GestureDetector.OnGestureListener {
	private final SelectionHandler selectionHandler;
	private final MapView mapView;
	private final MapState mapState;

	public MapGestureListener(MapView mapView, MapState mapState) {
		this.mapView = mapView;
		selectionHandler = mapView.getSelectionHandler();
		this.mapState = mapState;
	}

	// every user gesture cancels a running map animation
	private MapView getMapView() {
		mapView.setMapAnimationCallback(null);
		return mapView;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		// Overlays and the projection both get the rotation-corrected position.
		event = transformEvent(event, mapState);
		if (getMapView().getOverlayManager().dispatchDown(event, getMapView())) {
			return true;
		}
		GeoPoint selectedPoint = getMapView().getProjection().toGeoPoint((int)event.getX(), (int)event.getY());
		selectionHandler.selectAt(selectedPoint, null);
		// The double tap counts as handled only if selectAt left something selected.
		return selectionHandler.hasSelection();
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		return getMapView().getOverlayManager().dispatchShowPress(event, getMapView());
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		event = transformEvent(event, mapState);
		if (getMapView().getOverlayManager().dispatchSingleTap(event, getMapView())) {
			return true;
		}
		GeoPoint tappedPoint = getMapView().getProjection().toGeoPoint((int)event.getX(), (int)event.getY());
		return getMapView().handleTap(tappedPoint);
	}

	@Override
	public boolean onDown(MotionEvent myAndroidMotionEvent) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent myAndroidStartMotionEvent, MotionEvent myAndroidEndMotionEvent, float velocityX, float velocityY) {
		// Rotates by the negated map angle: at a rotation of 90, a velocity of (10, 0) becomes (0,
		// -10).
		float[] xyCoords = rotateVector(velocityX, velocityY);
		velocityX = xyCoords[0];
		velocityY = xyCoords[1];

		if (!getMapView().getOverlayManager().dispatchFling(myAndroidStartMotionEvent, myAndroidEndMotionEvent, velocityX, velocityY, getMapView())) {
			// A scroll that is still running is stopped so the new fling replaces it.
			if (!this.mapState.getScroller().isFinished()) {
				this.mapState.getScroller().forceFinished(true);
			}
			// The fling runs on the current scroll offset with negated velocities, since moving
			// the finger right lowers the scroll x. Its range is limited to one world size either
			// side of zero, as given by getTileSize at the current zoom.
			int tileSize = getMapView().getProjection().getTileSize(getMapView().getZoomLevel());
			mapState.getScroller().fling(
					getMapView().getScrollX(),
					getMapView().getScrollY(),
					(int)-velocityX,
					(int)-velocityY,
					-tileSize,
					tileSize,
					-tileSize,
					tileSize);
			getMapView().postInvalidate();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent event) {
		getMapView().getOverlayManager().dispatchLongPress(event, getMapView());
	}

	private float[] rotateVector(float x, float y) {
		float[] xyCoords = { x, y };
		Matrix matrix = new Matrix();
		matrix.setRotate(-1 * mapState.getRotation());
		matrix.mapPoints(xyCoords);
		return xyCoords;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		float[] xyCoords = rotateVector(distanceX, distanceY);
		distanceX = xyCoords[0];
		distanceY = xyCoords[1];
		if (!getMapView().getOverlayManager().dispatchScroll(e1, e2, distanceX, distanceY, getMapView())) {
			// Casting to int drops the fraction of each step, so distances under one pixel do not
			// move the map.
			getMapView().scrollBy((int)distanceX, (int)distanceY);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent myAndroidMotionEvent) {
		getMapView().getOverlayManager().dispatchTouchEnd(myAndroidMotionEvent, getMapView());
	}

	@Override
	public boolean onSingleTapUp(MotionEvent myAndroidMotionEvent) {
		// Returning false leaves taps to onSingleTapConfirmed, which the gesture detector calls
		// once a double tap is ruled out.
		return false;
	}

	/**
	 * Returns the event unchanged when the map is not rotated; otherwise it returns a copy made
	 * with MotionEvent.obtain, so the caller's event is not altered. MotionEvent.transform exists
	 * only from API level 11, so older devices map just the primary x and y through the matrix.
	 */
	private MotionEvent transformEvent(MotionEvent event, MapState mapState) {
		if (mapState.getRotation() != 0) {
			event = MotionEvent.obtain(event);
			if (AndroidUtils.getSdkVersion() < 11) {
				float eventXY[] = new float[] {event.getX(), event.getY()};
				mapState.getMatrix().mapPoints(eventXY);
				event.setLocation(eventXY[0], eventXY[1]);
			} else {
				event.transform(mapState.getMatrix());
			}
		}
		return event;
	}
}
