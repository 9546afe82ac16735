/*
 * Dispatches popup menu choices for a history item: the rename entry opens the rename dialog, and
 * the delete entry opens the delete dialog.
 */
package de.talnolor.ui.history.view;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import de.talnolor.android.vvw.R;

class ItemPopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    final HistoryItemView item;

    ItemPopupMenuListener(HistoryItemView item) {
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.button_rename_favorite) {
            item.showRenameDialog();
        } else if (menuItem.getItemId() == R.id.button_delete_history_item) {
            item.showDeleteDialog();
        } else {
            // Any other id returns false, so the menu treats the click as unhandled.
            return false;
        }

        return true;
    }

}
