/*
 * Long-click listener that starts the item view's take-me-there action and returns true, which
 * marks the long click as consumed.
 */
package de.talnolor.ui.view;

import android.view.View;

class TakeMeThereItemLongClickListener implements View.OnLongClickListener {

    final TakeMeThereItemView itemView;

    TakeMeThereItemLongClickListener(TakeMeThereItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public boolean onLongClick(View v) {
        itemView.startTakeMeThere();
        return true;
    }

}
