/*
 * Long-press listener that opens the bound history item's popup menu. Returning true marks the
 * long press as consumed, so no click follows it.
 */
package de.talnolor.ui.history.view;

import android.view.View;

class DeleteLongClickListener implements View.OnLongClickListener {

    final HistoryItemView item;

    DeleteLongClickListener(HistoryItemView item) {
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        item.showPopupMenu();
        return true;
    }
}
