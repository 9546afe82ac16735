/*
 * Reacts to quick-selection changes for the TRAFFIC item only, posting a TrafficChangedRunnable
 * for the owning traffic tile layer to the main thread; other ids are ignored.
 */
package de.talnolor.maps.reachability;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.maps.hint.QuickSelectionListener;

class TrafficSelectionListener implements QuickSelectionListener {
   final TrafficTileLayer tileLayer;

   TrafficSelectionListener(TrafficTileLayer tileLayer) {
      this.tileLayer = tileLayer;
   }

   @Override
   public void onQuickSelectionChanged(String selId) {
      if ("TRAFFIC".equals(selId)) {
         (new Handler(Looper.getMainLooper())).post(new TrafficChangedRunnable(this));
      }

   }
}
