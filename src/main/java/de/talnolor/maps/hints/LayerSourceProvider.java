/*
 * Supplies the map fragment with the mobility map settings tab, but only when the feature is
 * enabled and its settings screen is switched on.
 */
package de.talnolor.maps.hints;

import de.talnolor.maps.fragment2.MobilityMapSettingsTab;
import de.talnolor.maps.fragment2.SettingsTab;
import de.talnolor.maps.hint.HintProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the mobility map settings tab while the feature is enabled.
 */
class LayerSourceProvider implements HintProvider {
    final HaitiLayerManager owner;

    LayerSourceProvider(HaitiLayerManager manager) {
        owner = manager;
    }

    @Override
    public List<SettingsTab> getHints() {
        // A new list is built on each call, and it is empty when either condition fails.
        List<SettingsTab> tabs = new ArrayList<>();
        if (hasHints() && owner.preferences.isSettingsScreenEnabled()) {
            tabs.add(new MobilityMapSettingsTab(owner.appContext, owner.mapSettings, owner.preferences, owner.mapModeStore));
        }
        return tabs;
    }

    @Override
    public boolean hasHints() {
        return owner.isEnabled();
    }
}
