/*
 * Click listener that passes every click to the item view's handleClick method, ignoring which
 * view was clicked.
 */
package de.talnolor.ui.view;

import android.view.View;

class TakeMeThereItemClickListener implements View.OnClickListener {

    final TakeMeThereItemView itemView;

    TakeMeThereItemClickListener(TakeMeThereItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.handleClick();
    }

}
