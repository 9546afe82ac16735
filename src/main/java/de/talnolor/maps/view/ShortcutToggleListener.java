/*
 * Writes a shortcut button's new value into the map mode: each quick-selection-enabled item of the
 * QuickSelectionGroup tagged on the button is turned on or off. Layer items and VIEW_MODE settings
 * go through applyItem. TIME sets the time to now or null. TRAFFIC sets 0 or -1.
 */
package de.talnolor.maps.view;

import de.talnolor.data.DateTime;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.ui.view.ComplexToggleButton;
import de.talnolor.ui.view.ComplexToggleListener;

class ShortcutToggleListener implements ComplexToggleListener {

    final MobilityMapShortcutView shortcutView;

    ShortcutToggleListener(MobilityMapShortcutView mobilityMapShortcutView) {
        this.shortcutView = mobilityMapShortcutView;
    }

    @Override
    public void onToggleChanged(ComplexToggleButton button, boolean value) {
        // Ignored while ShortcutStateListener is setting buttons, so a setChecked made in code is
        // not written back to the map mode.
        if (button.getTag() != null && button.getTag() instanceof QuickSelectionGroup && !shortcutView.updating) {
            QuickSelectionGroup item = (QuickSelectionGroup) button.getTag();

            for (QuickSelectionGroup entry : shortcutView.manager.getPreferences().getMobilityMap().getQuickSelectionGroup()) {
                // Compares by identity: the tag must be the same group object from the preferences
                // list, as setManager stores it; an equal copy would not match.
                if (item == entry) {
                    // Raised for the whole group, so ShortcutStateListener leaves the buttons
                    // alone if it is called during these changes.
                    shortcutView.updating = true;

                    for (QuickSelectionItem quickSelectionItem : entry.getQuickSelectionItem()) {
                        if (quickSelectionItem.getLayerRef() != null && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                            shortcutView.manager.getMapMode().applyItem(quickSelectionItem, value);

                        } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("VIEW_MODE") && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                            shortcutView.manager.getMapMode().applyItem(quickSelectionItem, value);

                        } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("TIME") && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                            shortcutView.manager.getMapMode().setTime(value ? new DateTime() : null);

                        } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("TRAFFIC") && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                            shortcutView.manager.getMapMode().setTraffic(value ? 0 : -1);
                        }
                    }

                    shortcutView.updating = false;
                }
            }
        }
    }
}
