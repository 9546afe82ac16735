package de.talnolor.data.favorites;

/**
 * Hears about changes of a {@link History}.
 */
public interface HistoryListener {

    /**
     * Items were added, removed or changed; the list should be read again.
     */
    void onListChanged(History history);

    /**
     * One item changed its position (for example after it became a favorite).
     */
    void onItemMoved(History history, FavoriteItem item, int fromPos, int toPos);
}
