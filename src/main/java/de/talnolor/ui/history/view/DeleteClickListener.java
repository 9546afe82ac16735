/*
 * Click listener that asks the bound history item view to open its delete dialog whenever the view
 * is tapped.
 */
package de.talnolor.ui.history.view;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final HistoryItemView item;

    DeleteClickListener(HistoryItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.showDeleteDialog();
    }

}
