/*
 * Turns a camera builder's settings into a Google Maps camera update. When several points are
 * given and the current location is not requested, it frames their bounding box with padding.
 * Otherwise it centres on the last known device location, if that was requested and lies inside
 * the map config's bounds, or else on the single given point, then applies any bearing, tilt and
 * zoom the builder holds. The builder is read on every call, so changes made to it after
 * construction show up in the next update.
 */
package de.talnolor.maps.layer.google;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import de.talnolor.data.GeoPoint;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationServices;
import de.talnolor.maps.MapCallback;
import de.talnolor.maps.camera.CameraBuilder;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.util.MobilityMapUtils;

public class BoundsCameraProvider implements CameraProvider {
   private CameraBuilder builder;

   public BoundsCameraProvider(@NonNull CameraBuilder builder) {
      this.builder = builder;
   }

   @Override
   public CameraUpdate createCameraUpdate(Context context, MapConfig mapConfig, int width, int height) {
      CameraUpdate cameraUpdate;
      // Exactly one point is the only case that skips the bounding box when the current location
      // is not used; zero or null points also go to boundsCameraUpdate, which yields null for
      // them.
      if (!this.builder.useCurrentLocation() && (this.builder.getPoints() == null || this.builder.getPoints().length != 1)) {
         cameraUpdate = this.boundsCameraUpdate(width, height);
      } else {
         CameraPosition.Builder googleBuilder = CameraPosition.builder();
         LocationInfo locationInfo = LocationServices.getLocationService(context).getLastLocation();
         // The device location is used only when it was requested, is known, and lies inside the
         // configured map bounds; otherwise the code falls back to the given point.
         if (this.builder.useCurrentLocation() && locationInfo != null && MobilityMapUtils.isInBounds(locationInfo.getGeoPoint(), mapConfig)) {
            GeoPoint gp = locationInfo.getGeoPoint();
            googleBuilder.target(new LatLng(gp.getLatitude(), gp.getLongitude()));
         } else {
            // Reached when the location was requested but unusable: with no single point to fall
            // back on, the camera frames the points instead.
            if (this.builder.getPoints() == null || this.builder.getPoints().length != 1) {
               return this.boundsCameraUpdate(width, height);
            }

            GeoPoint gp = this.builder.getPoints()[0];
            googleBuilder.target(new LatLng(gp.getLatitude(), gp.getLongitude()));
         }

         // Each camera property is set only when the builder holds a value, leaving the Maps
         // default otherwise.
         if (this.builder.getBearing() != null) {
            googleBuilder.bearing(this.builder.getBearing());
         }

         if (this.builder.getTilt() != null) {
            googleBuilder.tilt(this.builder.getTilt());
         }

         if (this.builder.getZoom() != null) {
            googleBuilder.zoom(this.builder.getZoom().floatValue());
         }

         cameraUpdate = CameraUpdateFactory.newCameraPosition(googleBuilder.build());
      }

      return cameraUpdate;
   }

   /**
    * Returns null unless there are at least two points; null entries are skipped when widening the
    * box.
    */
   private CameraUpdate boundsCameraUpdate(int width, int height) {
      CameraUpdate cameraUpdate = null;
      if (this.builder.getPoints() != null && this.builder.getPoints().length > 1) {
         // Padding is a tenth of the smaller view side, e.g. a 1080x1920 pixel view gives 108.
         int padding = (int)Math.min(width * 0.1D, height * 0.1D);
         LatLng sw = null;
         LatLng ne = null;
         // Extremes start at opposite sentinel values so that the first non-null point sets all
         // four edges.
         double north = -2.147483648E9D;
         double east = -2.147483648E9D;
         double south = 2.147483647E9D;
         double west = 2.147483647E9D;
         GeoPoint[] bounds = this.builder.getPoints();
         int i = 0;

         while(true) {
            if (i >= bounds.length) {
               sw = new LatLng(south, west);
               ne = new LatLng(north, east);
               cameraUpdate = CameraUpdateFactory.newLatLngBounds(new LatLngBounds(sw, ne), padding);
               break;
            }

            if (bounds[i] != null) {
               south = Math.min(south, bounds[i].getLatitude());
               west = Math.min(west, bounds[i].getLongitude());
               north = Math.max(north, bounds[i].getLatitude());
               east = Math.max(east, bounds[i].getLongitude());
            }

            ++i;
         }
      }

      return cameraUpdate;
   }

   /**
    * Reports the builder's animated flag as this provider's enabled state.
    */
   @Override
   public boolean isEnabled() {
      return this.builder.isAnimated();
   }

   @Override
   public MapCallback getMode() {
      return this.builder.getCallback();
   }
}
