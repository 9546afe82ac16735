package de.talnolor.maps.hints;

import android.support.annotation.NonNull;

import de.talnolor.maps.pojo.HaitiLayer;

import java.util.Set;

/**
 * Hilfsklasse zum Speichern der ausgewählten Layer-Schlüssel eines Haiti-Layers.
 */
class HaitiSelection {

    /**
     * Haiti keys of all enabled items that refer to haitiLayer. LayerFetchThread fills this set
     * and LayerUpdateTask applies it.
     */
    Set<String> layerKeys;
    HaitiLayer haitiLayer;
    final HaitiLayerManager owner;

    /**
     * Ein neues HaitiSelection-Objekt erzeugen.
     *
     * @param manager owning manager
     * @param keys selected layer keys
     * @param layer Haiti layer reference
     */
    HaitiSelection(HaitiLayerManager manager, @NonNull Set keys, @NonNull HaitiLayer layer) {
        owner = manager;
        layerKeys = keys;
        haitiLayer = layer;
    }
}
