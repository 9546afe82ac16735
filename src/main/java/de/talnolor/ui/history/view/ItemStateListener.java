/*
 * Reacts to expand and collapse changes of a history item. Only an expansion triggers the item's
 * click action, and the index is ignored.
 */
package de.talnolor.ui.history.view;

import de.talnolor.main.BoolIntListener;

class ItemStateListener implements BoolIntListener {

    final HistoryItemView item;

    ItemStateListener(HistoryItemView item) {
        this.item = item;
    }

    @Override
    public void onStateChanged(boolean expanded, int index) {
        if (expanded) {
            item.onItemClicked();
        }
    }
}
