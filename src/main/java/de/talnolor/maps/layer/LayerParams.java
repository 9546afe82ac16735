/*
 * Base for map layers that carry camera settings: subclasses supply zoom, bearing, tilt and
 * points, while the enabled flag is fixed at construction.
 */
package de.talnolor.maps.layer;

import de.talnolor.data.GeoPoint;

public abstract class LayerParams extends MapLayer {
   private boolean enabled;

   public LayerParams(boolean enabled) {
      this.enabled = enabled;
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public abstract float getZoom();

   public abstract float getBearing();

   public abstract float getTilt();

   public abstract GeoPoint[] getPoints();
}
