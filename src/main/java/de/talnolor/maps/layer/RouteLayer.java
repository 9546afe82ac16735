/*
 * Point layer placed at the route's coordinates, keeping the route object available through its
 * getter.
 */
package de.talnolor.maps.layer;

import android.support.annotation.NonNull;

import de.talnolor.data.Location2;

public class RouteLayer extends PointLayer {
   private Location2 route;

   public RouteLayer(@NonNull Location2 route) {
      super(route.getCoordinates());
      this.route = route;
   }

   public Location2 getRoute() {
      return this.route;
   }
}
