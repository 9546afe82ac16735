/*
 * Runs on the manager's scheduler about 100 ms after scheduleLoad and replaces any running fetch
 * thread and data loader with fresh ones.
 */
package de.talnolor.maps.hints;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.hint.LayerDataFetcher;

/**
 * Startet das Nachladen der Layer neu.
 */
class LayerLoadTask implements Runnable {

    final HaitiLayerManager owner;

    LayerLoadTask(HaitiLayerManager manager) {
        owner = manager;
    }

    @Override
    public void run() {
        if (owner.fetchThread != null) {
            owner.fetchThread.interrupt();
        }

        owner.fetchThread = new LayerFetchThread(owner);
        owner.fetchThread.start();

        if (owner.layerLoader != null) {
            owner.layerLoader.interrupt();
        }

        owner.layerLoader = new LayerDataFetcher(owner.appContext, new LayerListener(owner), owner.preferences, owner.mapModeStore);

        // The loader runs behind the loading notification only when prepareFilters returns true.
        if (owner.layerLoader.prepareFilters()) {
            owner.mapSettings.showNotificationAndRun(
                    R.string.haf_map_notification_loading,
                    owner.layerLoader
            );
        }

        // scheduleLoad schedules only while pendingLoad is null, so this reset lets the next
        // request through.
        owner.pendingLoad = null;
    }
}
