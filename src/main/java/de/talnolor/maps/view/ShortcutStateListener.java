/*
 * Keeps the shortcut toggle buttons in step with the map mode. On every quick-selection change it
 * recomputes each tagged button's checked state from the items of its group and sets it with the
 * updating flag raised. The hintkey argument is not read, so any change refreshes all buttons.
 */
package de.talnolor.maps.view;

import de.talnolor.maps.hint.QuickSelectionListener;
import de.talnolor.maps.pojo.QuickSelectionGroup;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.ui.view.ComplexToggleButton;

class ShortcutStateListener implements QuickSelectionListener {

    final MobilityMapShortcutView shortcutView;

    ShortcutStateListener(MobilityMapShortcutView mobilityMapShortcutView) {
        this.shortcutView = mobilityMapShortcutView;
    }

    @Override
    public void onQuickSelectionChanged(String hintkey) {
        for (int pos = 0; pos < shortcutView.getChildCount(); pos++) {
            // Buttons without a group tag are skipped. Nothing is refreshed while
            // ShortcutToggleListener applies a toggle, because updating is then true.
            if (shortcutView.getChildAt(pos).getTag() != null
                    && shortcutView.getChildAt(pos).getTag() instanceof QuickSelectionGroup
                    && !shortcutView.updating) {

                // A button is checked only if every quick-selection-enabled item in its group is
                // on. Items that match no branch leave the result unchanged, so an empty group
                // checks the button.
                boolean enabled = true;

                for (QuickSelectionItem quickSelectionItem : ((QuickSelectionGroup) shortcutView.getChildAt(pos).getTag()).getQuickSelectionItem()) {
                    if (quickSelectionItem.getLayerRef() != null && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                        enabled &= shortcutView.manager.getMapMode().isItemEnabled(quickSelectionItem);

                    } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("VIEW_MODE") && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                        enabled &= shortcutView.manager.getMapMode().isItemEnabled(quickSelectionItem);

                    } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("TIME") && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                        // A TIME item counts as on whenever the map mode has a time. A TRAFFIC
                        // item counts as on when traffic is 0 or more, which matches the
                        // setTraffic(0) and setTraffic(-1) calls in ShortcutToggleListener.
                        enabled &= shortcutView.manager.getMapMode().getTime() != null;

                    } else if (quickSelectionItem.getSettingsRef() != null && quickSelectionItem.getSettingsRef().getId().equals("TRAFFIC") && quickSelectionItem.getQuickSelectionEnabled() != null && quickSelectionItem.getQuickSelectionEnabled()) {
                        enabled &= shortcutView.manager.getMapMode().getTraffic() > -1;

                    }
                }

                // avoid triggering the toggle listener
                shortcutView.updating = true;
                ((ComplexToggleButton) shortcutView.getChildAt(pos)).setChecked(enabled);
                shortcutView.updating = false;
            }
        }
    }
}
