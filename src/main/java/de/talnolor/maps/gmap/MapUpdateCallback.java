/*
 * Adapts a camera animation's end to a MapCallback: onUpdate runs both when the animation finishes
 * and when it is cancelled, so the caller hears back either way.
 */
package de.talnolor.maps.gmap;

import com.google.android.gms.maps.GoogleMap;

import de.talnolor.maps.MapCallback;

class MapUpdateCallback implements GoogleMap.CancelableCallback {

    final PendingMapUpdate owner;
    final MapCallback callback;

    MapUpdateCallback(PendingMapUpdate owner, MapCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        callback.onUpdate();
    }

    @Override
    public void onCancel() {
        callback.onUpdate();
    }
}
