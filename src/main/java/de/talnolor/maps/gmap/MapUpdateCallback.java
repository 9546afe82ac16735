package de.talnolor.maps.gmap;

import com.google.android.gms.maps.j;

import de.talnolor.maps.MapCallback;

/**
 * Both methods forward to onUpdate, so the callback fires whichever one is called.
 */
class MapUpdateCallback implements j {

    final PendingMapUpdate owner;
    final MapCallback callback;

    MapUpdateCallback(PendingMapUpdate owner, MapCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a() {
        callback.onUpdate();
    }

    @Override
    public void b() {
        callback.onUpdate();
    }
}
