package de.talnolor.maps.reachability;

/**
 * Has the map load the traffic tiles again after the traffic selection (on, off, time offset)
 * changed.
 */
class TrafficChangedRunnable implements Runnable {
   final TrafficSelectionListener listener;

   TrafficChangedRunnable(TrafficSelectionListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      listener.tileLayer.mapFragment.detachOverlay(listener.tileLayer);
   }
}
