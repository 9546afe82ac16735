/*
 * Main-thread step that applies each Haiti selection built by LayerFetchThread to its tile layer
 * and adds that layer to the map.
 */
package de.talnolor.maps.hints;

import de.talnolor.maps.reachability.HaitiTileLayer;

import java.util.Map;
import java.util.Set;

/**
 * Aktualisiert den Layer, nachdem das Nachladen abgeschlossen ist.
 */
class LayerUpdateTask implements Runnable {
    final LayerFetchThread fetchThread;
    /**
     * Raw map from Haiti id to HaitiSelection, as built by LayerFetchThread.
     */
    final Map selections;

    LayerUpdateTask(LayerFetchThread thread, Map selectionMap) {
        fetchThread = thread;
        selections = selectionMap;
    }

    @Override
    public void run() {
        for (Map.Entry<String, HaitiSelection> entry : ((Set<Map.Entry>)selections.entrySet())) {
            HaitiTileLayer layer = fetchThread.owner.layersByHaitiId.get(entry.getKey());

            // A tile layer is created the first time a Haiti id appears and is stored in
            // layersByHaitiId, so later runs reuse it.
            if (layer == null) {
                layer = new HaitiTileLayer(fetchThread.owner.appContext.getContext(),
                        entry.getValue().haitiLayer, fetchThread.owner.mapSettings);
            }

            layer.updateLayers(entry.getValue().layerKeys);
            fetchThread.owner.layersByHaitiId.put(entry.getKey(), layer);

            fetchThread.owner.mapSettings.addLayer(layer);
        }
    }
}
