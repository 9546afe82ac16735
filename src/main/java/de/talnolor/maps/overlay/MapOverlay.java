package de.talnolor.maps.overlay;

import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;

import de.talnolor.maps.view.MapView;

/**
 * Base for everything drawn on the map. Callbacks default to doing nothing or returning false. A
 * gesture method returning true stops OverlayList from offering the event to further overlays.
 */
public abstract class MapOverlay {
	
	/** The initial value assumes that all new MapOverlays
     * are drawn at the top. */
	private int zIndex = Integer.MAX_VALUE;

	/** indicates whether this overlay can be seen or not */
	private boolean visible = true;

	/**
	 * Sets the Z order of an overlay. Overlays are drawn in ascending Z order.
	 * 
	 * @param zIndex the new Z order of the overlay.
	 */
	public void setZIndex(int zIndex) {
		// Takes effect on the next draw, since OverlayList sorts on each draw.
		this.zIndex = zIndex;
	}
	
	/**
	 * Returns the Z order of an overlay.
	 * 
	 * @see MapOverlay#setZIndex(int)
	 * @return the Z order of an overlay.
	 */
	public int getZIndex() {
		return zIndex;
	}

	/**
	 * Sets the visibility of an overlay. If this is set to false, the overlay 
	 * will not be rendered anymore.
	 *
	 * @param visible the new value of visibility for this overlay
	 */
	public void setVisible(boolean visible) {
		// Invisible overlays are skipped when drawing, but OverlayList still dispatches input
		// events to them.
		this.visible = visible;
	}
	
	/**
	 * Returns whether the visible property of this overlay is set.
	 *
	 * @return <code>true</code> if the visible property is set, <code>false</code> if not
	 */
	public boolean isVisible() {
		return visible;
	}

	/** Draws this overlay onto a view. */
	protected abstract void draw(Canvas canvas, MapView mapView, boolean shadow);
	
	/**
	 * Specify whether a visible popup is drawn together with this overlay.
	 * 
	 * @param visible <code>true</code> if popup is supposed to be seen, <code>false</code> if not
	 */
	public void setTextVisible(boolean visible) {
		
	}

    /**
     * For key events.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
        // Key events go to overlays in reverse list order until one returns true.
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
    	return false;
    }

    /**
     * For touch gestures, basically the same as those in GestureDetector.
     */
	public boolean onDown(MotionEvent e, MapView mapView) {
		return false;
	}

	public boolean onShowPress(MotionEvent e, MapView mapView) {
		return false;
	}

	public boolean onLongPress(MotionEvent e, MapView mapView) {
		return false;
	}

	public boolean onSingleTap(MotionEvent e, MapView mapView) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY, MapView mapView) {
		return false;
	}

	public boolean onDoubleTap(MotionEvent e, MapView mapView) {
		return false;
	}
	
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY, MapView mapView) {
		return false;
	}

	/**
	 * Called for every overlay; no return value can stop it.
	 */
	public void onTouchEnd(MotionEvent e, MapView mapView) {
	}

	public void onAttached(MapView mapView) {
    }
	
	public void onDetached(MapView mapView) {
    }
	
	public void onDestroy() {
    }

	/**
	 * Stops drawing this overlay; the map fragment takes it off the overlay list itself.
	 */
	public void remove() {
		setVisible(false);
	}
}
