/*
 * Click listener that forwards a tap to the item view's favorite handler, passing the item's own
 * favorite button as the source view.
 */
package de.talnolor.ui.history.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final HistoryItemView item;

    ItemClickListener(HistoryItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.onFavoriteClicked(item.favoriteButton);
    }
}
