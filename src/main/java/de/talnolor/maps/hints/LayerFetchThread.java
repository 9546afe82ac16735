/*
 * Background pass that turns the enabled quick-selection items into one set of layer keys per
 * Haiti layer id. It then clears the keys of every known tile layer whose id received no
 * selection, and posts the result to the main thread for LayerUpdateTask to apply. LayerLoadTask
 * starts a new instance for each load.
 */
package de.talnolor.maps.hints;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.maps.reachability.HaitiTileLayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Nachlader-Thread für Haiti-Layer.
 */
class LayerFetchThread extends Thread {
    final HaitiLayerManager owner;

    LayerFetchThread(HaitiLayerManager manager) {
        super();
        owner = manager;
    }

    @Override
    public void run() {
        if (!owner.isEnabled()) return;

        // The lock is the shared Class object, so runs of different instances never build
        // selections at the same time.
        synchronized (getClass()) {
            // Loop through all selected quick selections and categorize them for layers
            Map<String, HaitiSelection> selections = new HashMap<>();

            for (QuickSelectionGroup group : owner.preferences.getMobilityMap().getQuickSelectionGroup()) {
                for (QuickSelectionItem item : group.getQuickSelectionItem()) {
                    if (item.getHaitiRef() == null || item.getLayerRef() == null) {
                        continue;
                    }

                    // Items above their maximum zoom level are skipped: with a maximum of 12, zoom
                    // 14 drops the item and zoom 12 keeps it.
                    if (item.getHaitiRef().getMaxZoomlevel() != null && item.getHaitiRef().getMaxZoomlevel() < owner.mapModeStore.getZoomLevel()) {
                        continue;
                    }

                    if (!owner.mapModeStore.isItemEnabled(item)) {
                        continue;
                    }

                    // Items sharing a Haiti id merge into one entry, so two items for id A with
                    // keys k1 and k2 give one selection holding both keys.
                    HaitiSelection haiti = selections.get(item.getHaitiRef().getId());

                    if (haiti == null) {
                        haiti = new HaitiSelection(owner, new HashSet<String>(), item.getHaitiRef());
                    }

                    haiti.layerKeys.add(item.getLayerRef().getHaitiKey());

                    selections.put(item.getHaitiRef().getId(), haiti);
                }
            }

            // No layer restart if interrupted
            if (isInterrupted()) return;

            // Reset all layers that are disabled
            for (Map.Entry<String, HaitiTileLayer> layer : owner.layersByHaitiId.entrySet()) {
                if (!selections.containsKey(layer.getKey())) {
                    layer.getValue().updateLayers(new HashSet<>());
                }
            }

            // Show modified selection
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new LayerUpdateTask(this, selections));
        }
    }
}
