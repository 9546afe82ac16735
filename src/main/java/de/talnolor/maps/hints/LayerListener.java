/*
 * Receives the polylines produced by LayerDataFetcher and hands them to OverlayUpdateTask on the
 * main looper.
 */
package de.talnolor.maps.hints;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.maps.MapItem;
import de.talnolor.maps.hint.LayerDataCallback;

import java.util.Vector;

/**
 * Nimmt die nachgeladenen Kartenobjekte entgegen und zeigt sie im Hauptthread an.
 */
class LayerListener implements LayerDataCallback {
    final HaitiLayerManager owner;

    LayerListener(HaitiLayerManager manager) {
        owner = manager;
    }

    @Override
    public void onResult(Vector<MapItem> polylineList) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new OverlayUpdateTask(this, polylineList));
    }

    /**
     * Failures and cancellations post nothing, so the current network overlay stays as it was.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void onCancelled() {

    }
}
