package de.talnolor.maps.reachability;

/**
 * Has the map load the tiles of a HAITI layer again after its layer names changed.
 */
class LayerNamesChangedRunnable implements Runnable {
   final HaitiTileLayer layer;

   LayerNamesChangedRunnable(HaitiTileLayer layer) {
      this.layer = layer;
   }

   @Override
   public void run() {
      layer.mapFragment.detachOverlay(layer);
   }
}
