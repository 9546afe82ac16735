/*
 * Collects a pinch into one scale factor, from onScaleBegin to onScaleEnd. While the zoom it
 * stands for stays strictly inside the view's limits, the factor is shown through
 * MapState.onScale; on release it is rounded to whole zoom steps and applied through the selection
 * handler. A pivot point is kept alongside: it is the map center moved toward the pinch focus, and
 * it becomes the new center. onScaleBegin must run first, because it resets the factor and records
 * the focus.
 */
package de.talnolor.maps.tiles;

import android.graphics.Rect;
import android.view.ScaleGestureDetector;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.view.MapView;
import de.talnolor.util.GeoUtils;

public class MapPinchZoomListener implements
    ScaleGestureDetector.OnScaleGestureListener {
  /**
   * Product of every accepted detector factor since onScaleBegin; 1 means no change.
   */
  private float scaleFactor;
  private MapView mapView;
  private GeoPoint pivotPoint;
  private int focusX, focusY;
  private MapState mapState;

  public MapPinchZoomListener(MapView mapView, MapState mapState) {
    this.mapView = mapView;
    this.mapState = mapState;
  }

  @Override
  public boolean onScale(ScaleGestureDetector detector) {
    scaleFactor *= detector.getScaleFactor();
    // Converts the factor to zoom levels: 2 gives +1 and 0.5 gives -1.
    double scaleFactorAsLogOfTwo = Math.log(this.scaleFactor) / Math.log(2);

    // Both bounds are strict: at zoom 21 with a maximum of 22, a factor of 2 reaches 22 and is
    // rejected here, although onScaleEnd would accept it.
    if(this.mapView.getZoomLevel() + scaleFactorAsLogOfTwo < this.mapView.getMaxZoomLevel()
      && this.mapView.getZoomLevel() + scaleFactorAsLogOfTwo > this.mapView.getMinZoomLevel()) {
      Rect currentRect = mapView.getProjection().getVisibleBounds();
      // The focus is in view pixels, so it is shifted by the visible bounds' left and top.
      this.mapState.onScale(this.scaleFactor, currentRect.left + this.focusX, currentRect.top + this.focusY);
      this.pivotPoint = mapView.getMapCenter(); // default pivot point is map center

      // move the pivot point towards the focus point according to the scale factor
      GeoPoint geoPointAtMaxZoom = mapView.getProjection().toGeoPointAtZoom(this.focusX, this.focusY, this.mapView.getZoomLevel());
      int distanceToPivotPoint = GeoUtils.distanceMeters(geoPointAtMaxZoom, this.pivotPoint);
      double bearingToPivotPoint = GeoUtils.bearing(geoPointAtMaxZoom, this.pivotPoint);
      // Divides the focus-to-center distance by the factor along the same bearing: a center 1000 m
      // from the focus at factor 2 becomes a pivot 500 m from it. distanceMeters yields an int, so
      // the distance is whole meters.
      this.pivotPoint = GeoUtils.destinationPoint(geoPointAtMaxZoom, (double) distanceToPivotPoint / this.scaleFactor, (float) bearingToPivotPoint);

      mapView.postInvalidate();
    }else{
      // Undoes the rejected step, so the factor stays at its last accepted value and the pinch can
      // still reverse.
      this.scaleFactor /= detector.getScaleFactor();
    }
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
    this.scaleFactor = 1;
    this.focusX = (int) detector.getFocusX();
    this.focusY = (int) detector.getFocusY();

		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
    this.mapState.onScaleEnd();

    // Rounds to whole levels: a factor of 1.5 gives log2 0.585 and one step, while 1.3 gives 0.378
    // and no step.
    int scaleFactorAsLogOfTwo = (int) Math.round((Math.log(this.scaleFactor) / Math.log(2)));

    if(mapView.getZoomLevel() + scaleFactorAsLogOfTwo <= mapView.getMaxZoomLevel()
        && mapView.getZoomLevel() + scaleFactorAsLogOfTwo >= mapView.getMinZoomLevel()) {

      // A nonzero step implies an accepted onScale call in this pinch, because only those move the
      // factor away from 1, and each of them also recomputed pivotPoint.
      if(scaleFactorAsLogOfTwo != 0) {
        this.mapView.getSelectionHandler().setCenter(this.pivotPoint);
        this.mapView.getSelectionHandler().setZoomLevel(this.mapView.getZoomLevel() + scaleFactorAsLogOfTwo);
      } else {
        this.mapView.postInvalidate();
      }
    }
  }
}
