package de.talnolor.data.favorites;

import java.util.List;

/**
 * Persistent storage of favorite and history items, keyed by {@link FavoriteItem#getKey()}.
 */
public interface FavoriteStore {

    /**
     * All stored items, in no particular order.
     */
    List<FavoriteItem> getAll();

    /**
     * The item stored under the key, or null.
     */
    FavoriteItem get(String key);

    /**
     * Store the item under its current key, replacing what was stored there.
     */
    void save(FavoriteItem item);

    void remove(String key);

    /**
     * Whether anything was saved or removed after the given time (milliseconds).
     */
    boolean isUpdatedAfter(long timestamp);
}
