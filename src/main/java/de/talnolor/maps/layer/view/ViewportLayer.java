/*
 * Layer holding a viewport centre plus a camera builder; zoom, bearing and points come from the
 * builder, with unset values reported as 0 and tilt always 0.
 */
package de.talnolor.maps.layer.view;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapCallback;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.layer.LayerParams;
import de.talnolor.maps.view.MapView;

public class ViewportLayer extends LayerParams {
   /**
    * Protected so subclasses can write back zoom and points computed from a view.
    */
   protected CameraBuilder builder;
   private GeoPoint center;

   public ViewportLayer(@NonNull GeoPoint center, @NonNull CameraBuilder builder) {
      super(builder.isAnimated());
      this.center = center;
      this.builder = builder;
   }

   /**
    * Does nothing here; subclasses override it to adjust the builder from a view.
    */
   public void applyToView(@NonNull MapView view) {
   }

   public GeoPoint getCenter() {
      return this.center;
   }

   @Override
   public float getZoom() {
      return this.builder.getZoom() != null ? this.builder.getZoom().floatValue() : 0.0F;
   }

   @Override
   public float getBearing() {
      return this.builder.getBearing() != null ? this.builder.getBearing().floatValue() : 0.0F;
   }

   @Override
   public float getTilt() {
      return 0.0F;
   }

   @Override
   public GeoPoint[] getPoints() {
      return this.builder.getPoints();
   }

   public MapCallback getMode() {
      return this.builder.getCallback();
   }
}
