/*
 * Links History change events to the fragment. A whole-list change triggers a full refresh, while
 * a single move is applied directly to the adapter without rebuilding it.
 */
package de.talnolor.ui.history.fragment;

import de.talnolor.data.favorites.FavoriteItem;
import de.talnolor.data.favorites.History;
import de.talnolor.data.favorites.HistoryListener;

class HistoryChangeListener implements HistoryListener {
    final HistoryFragment fragment;
    
    HistoryChangeListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onListChanged(History h) {
        fragment.refresh();
    }

    @Override
    public void onItemMoved(History history, FavoriteItem item, int fromPos, int toPos) {
        fragment.adapter.moveItem(fromPos, toPos);
    }
}
