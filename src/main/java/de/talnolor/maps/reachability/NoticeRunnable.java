package de.talnolor.maps.reachability;

/**
 * Adds a tile layer to its map again on the main thread, so that the layer attaches its notice to
 * the map's additional content.
 */
class NoticeRunnable implements Runnable {
   final TemplateTileLayer layer;

   NoticeRunnable(TemplateTileLayer layer) {
      this.layer = layer;
   }

   @Override
   public void run() {
      layer.manager.mapFragment.addLayer(layer);
   }
}
