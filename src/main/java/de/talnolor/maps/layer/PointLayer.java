/*
 * Map layer anchored at one geographic point, set at construction and exposed read-only.
 */
package de.talnolor.maps.layer;

import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;

public class PointLayer extends MapLayer {
   private GeoPoint location;

   public PointLayer(@NonNull GeoPoint loc) {
      this.location = loc;
   }

   public GeoPoint getLocation() {
      return this.location;
   }
}
