package de.talnolor.data.favorites;

/**
 * An ordered list of favorite and history items as the history screens show it: favorites
 * first, then the other entries, most recently used first.
 */
public interface History {

    int size();

    FavoriteItem get(int index);

    void addListener(HistoryListener listener);

    void removeListener(HistoryListener listener);

    /**
     * Number of favorites in the list.
     */
    int getFavoriteCount();

    /**
     * Number of entries that may be deleted (not favorites, not locked).
     */
    int getDeletableCount();

    /**
     * Read the list again from its storage if that changed.
     */
    void update();

    /**
     * Whether the list changed after the given time (milliseconds).
     *
     * @param since        time of the caller's last look at the list
     * @param checkStorage also read the storage again if it changed
     */
    boolean hasChangedSince(long since, boolean checkStorage);

    /**
     * Remove the item from the list and its storage.
     */
    void remove(FavoriteItem item);

    /**
     * Remove all entries that may be deleted (see {@link #getDeletableCount()}).
     */
    void clear();
}
