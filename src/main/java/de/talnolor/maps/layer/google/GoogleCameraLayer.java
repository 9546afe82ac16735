/*
 * Camera layer that always centres on a fixed position and applies the builder's bearing, tilt and
 * zoom to build a Google Maps camera update. It also exposes those builder values through the
 * LayerParams getters, reporting 0 for any value the builder leaves unset.
 */
package de.talnolor.maps.layer.google;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.MapCallback;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.layer.LayerParams;

public class GoogleCameraLayer extends LayerParams implements CameraProvider {
   private CameraBuilder builder;
   private GeoPoint position;

   public GoogleCameraLayer(@NonNull GeoPoint position, @NonNull CameraBuilder builder) {
      // The enabled flag is copied from the builder's animated setting once, so later builder
      // changes do not alter it.
      super(builder.isAnimated());
      this.position = position;
      this.builder = builder;
   }

   @Override
   public CameraUpdate createCameraUpdate(Context context, MapConfig mapConfig, int width, int height) {
      CameraPosition.Builder googleBuilder = CameraPosition.builder().target(new LatLng(this.position.getLatitude(), this.position.getLongitude()));
      if (this.builder.getBearing() != null) {
         googleBuilder.bearing(this.builder.getBearing());
      }

      if (this.builder.getTilt() != null) {
         googleBuilder.tilt(this.builder.getTilt());
      }

      // A negative zoom is ignored, as is a missing one, so the camera keeps its default zoom in
      // both cases.
      if (this.builder.getZoom() != null && this.builder.getZoom() >= 0.0F) {
         googleBuilder.zoom(this.builder.getZoom().floatValue());
      }

      return CameraUpdateFactory.newCameraPosition(googleBuilder.build());
   }

   @Override
   public float getZoom() {
      // Returns 0 when unset, so callers cannot tell an unset zoom from zoom level 0.
      return this.builder.getZoom() != null ? this.builder.getZoom().floatValue() : 0.0F;
   }

   @Override
   public float getBearing() {
      return this.builder.getBearing() != null ? this.builder.getBearing().floatValue() : 0.0F;
   }

   @Override
   public float getTilt() {
      return this.builder.getTilt() != null ? this.builder.getTilt().floatValue() : 0.0F;
   }

   @Override
   public GeoPoint[] getPoints() {
      return this.builder.getPoints();
   }

   @Override
   public MapCallback getMode() {
      return this.builder.getCallback();
   }
}
