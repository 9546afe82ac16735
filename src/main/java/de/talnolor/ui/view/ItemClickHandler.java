/*
 * Click listener bound to one adapter position. On click it passes the list, the clicked view and
 * that position to the list's onItemClickListener, and does nothing when none is set.
 */
package de.talnolor.ui.view;

import android.view.View;

final class ItemClickHandler implements View.OnClickListener {
    final CustomListView listView;
    int position;

    public ItemClickHandler(CustomListView listView, int position) {
        this.listView = listView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (listView.onItemClickListener != null) {
            listView.onItemClickListener.onItemClick(listView, v, position);
        }
    }
}
