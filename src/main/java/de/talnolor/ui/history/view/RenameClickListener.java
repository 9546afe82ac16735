/*
 * Click listener that opens the bound history item's rename dialog each time its view is tapped.
 */
package de.talnolor.ui.history.view;

import android.view.View;

class RenameClickListener implements View.OnClickListener {

    final HistoryItemView item;

    RenameClickListener(HistoryItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.showRenameDialog();
    }
}
