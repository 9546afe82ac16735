/*
 * Lets indoor map code schedule background work through the map screen's hint manager and swap a
 * floor plan layer on the map. No indoor map is ever returned.
 */
package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.android.map2.layer.StationPlanLayer;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.hint.AbstractLayer;

class MapCallbackAdapter implements IndoorMapControl {

    final MapFragment mapScreen;

    MapCallbackAdapter(MapFragment screen) {
        mapScreen = screen;
    }

    @Override
    public void scheduleAction(int actionId, Runnable runnable) {
        mapScreen.hintManager.addBackgroundTask(actionId, runnable);

    }

    @Override
    public StationPlanLayer.IndoorMap getIndoorMap() {
        return null;
    }

    @Override
    public void setFloorPlan(AbstractLayer layer) {
        Handler handler = new Handler(Looper.getMainLooper());
        // The layer swap is queued on the main looper, so callers on any thread can use it.
        handler.post(new RefreshMapRunnable(this, layer));
    }
}
