package de.talnolor.data.favorites;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of a {@link FavoriteCollection}, taken by {@code snapshot()} so a batch of
 * changes can run without notifications and {@code restore(snapshot)} can put them back.
 */
public class FavoriteSnapshot {

    final List<HistoryListener> listeners;

    FavoriteSnapshot(List<HistoryListener> listeners) {
        this.listeners = new ArrayList<HistoryListener>(listeners);
    }
}
