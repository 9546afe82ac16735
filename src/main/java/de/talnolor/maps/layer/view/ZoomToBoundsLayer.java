/*
 * Fits a requested extent into a map view. applyToView picks the largest zoom level at which the
 * padded view still spans more than the requested height and width. It then stores that zoom and
 * the view's current visible corners in the shared camera builder, so later camera building reads
 * them from there.
 */
package de.talnolor.maps.layer.view;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.view.MapView;

public class ZoomToBoundsLayer extends ViewportLayer {
   private int height;
   private int width;
   private int padding;

   public ZoomToBoundsLayer(GeoPoint center, CameraBuilder builder, int height, int width, int padding) {
      super(center, builder);
      this.height = height;
      this.width = width;
      this.padding = padding;
   }

   @Override
   public void applyToView(@NonNull MapView view) {
      super.applyToView(view);
      int zH = this.zoomForHeight(this.height, view);
      int zW = this.zoomForWidth(this.width, view);
      // Taking the smaller level makes both dimensions fit; clamping to 0 covers the -1 the
      // helpers return when even level 0 fails the test.
      this.builder.setZoom(Math.max(Math.min(zH, zW), 0));
      this.builder.setPoints(this.computeBounds(view));
   }

   // last zoom level at which the padded view height still spans more than the requested height
   private int zoomForHeight(int height, MapView mapView) {
      int currentZoomLevel;
      for(currentZoomLevel = 0; (mapView.getHeight() - 2 * this.padding) / mapView.getProjection().getTileSize(currentZoomLevel) * (1.0E6 * mapView.getProjection().getWorldHeight()) > height; ++currentZoomLevel) {
      }

      // The loop stops at the first level that fails the test, so the previous level is returned;
      // if level 0 already fails, the result is -1.
      return currentZoomLevel - 1;
   }

   // last zoom level at which the padded view width still spans more than the requested width
   private int zoomForWidth(int width, MapView mapView) {
      int currentZoomLevel;
      for(currentZoomLevel = 0; (mapView.getWidth() - 2 * this.padding) / mapView.getProjection().getTileSize(currentZoomLevel) * (1.0E6 * mapView.getProjection().getWorldWidth()) > width; ++currentZoomLevel) {
      }

      return currentZoomLevel - 1;
   }

   /**
    * Corners are the map centre offset by half of each visible span using integer division, so an
    * odd span of 5 contributes 2 on each side.
    */
   private GeoPoint[] computeBounds(MapView mapView) {
      GeoPoint center = mapView.getMapCenter();
      int lonSpan = mapView.getVisibleRegion().getLongitudeSpan();
      int latSpan = mapView.getVisibleRegion().getLatitudeSpan();
      GeoPoint topLeft = new GeoPoint(center.getY() - lonSpan / 2, center.getX() + latSpan / 2);
      GeoPoint botRight = new GeoPoint(center.getY() + lonSpan / 2, center.getX() - latSpan / 2);
      return new GeoPoint[]{topLeft, botRight};
   }
}
