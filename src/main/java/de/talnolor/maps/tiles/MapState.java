package de.talnolor.maps.tiles;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.widget.Scroller;

import de.talnolor.maps.view.MapView;

/**
 * Transform state of a tile map view: its rotation (bearing), the fling scroller and, while a
 * pinch runs, the preview scale about the pinch focus (in world pixels from the world centre),
 * moved along by two-finger drags.
 */
public class MapState {
    private final MapView mapView;
    private final Scroller scroller;
    private final Matrix inverseMatrix = new Matrix();
    private float rotation;
    private boolean scaling;
    private float scale = 1;
    private float focusX, focusY;
    private float dragX, dragY;

    public MapState(MapView mapView) {
        this.mapView = mapView;
        scroller = new Scroller(mapView.getContext());
    }

    public Scroller getScroller() {
        return scroller;
    }

    public float getRotation() {
        return rotation;
    }

    public float getBearing() {
        return rotation;
    }

    public void setBearing(float bearing) {
        rotation = mapView.isRotationEnabled() ? bearing : 0;
        mapView.postInvalidate();
    }

    /**
     * Maps view points to the unrotated map: a rotation by the negative bearing about the view
     * centre.
     */
    public Matrix getMatrix() {
        Matrix matrix = new Matrix();
        matrix.setRotate(-rotation, mapView.getWidth() / 2f, mapView.getHeight() / 2f);
        return matrix;
    }

    public Matrix getInverseMatrix() {
        return inverseMatrix;
    }

    /**
     * Rotates a canvas whose origin is at the world centre about the view centre.
     */
    public void rotate(Canvas canvas) {
        canvas.rotate(rotation, mapView.getScrollX(), mapView.getScrollY());
    }

    public void onScale(float scale, float focusX, float focusY) {
        scaling = true;
        this.scale = scale;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    public void onScaleEnd() {
        scaling = false;
        scale = 1;
        dragX = dragY = 0;
        mapView.postInvalidate();
    }

    public void onDrag(PointF delta) {
        if (scaling) {
            dragX += delta.x;
            dragY += delta.y;
        }
    }

    /**
     * Applies the pinch preview to a canvas in view scroll coordinates.
     */
    public void applyPreview(Canvas canvas) {
        if (scaling) {
            canvas.translate(dragX, dragY);
            canvas.scale(scale, scale, focusX + mapView.getWidth() / 2f, focusY + mapView.getHeight() / 2f);
        }
    }

    public void reset() {
        scroller.forceFinished(true);
        onScaleEnd();
        setBearing(0);
    }
}
