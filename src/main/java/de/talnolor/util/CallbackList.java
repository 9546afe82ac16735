package de.talnolor.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple collection to store Callbacks. It effectively circumvents concurrent changes to collections
 * This class is not thread safe!
 *
 * @see Callback
 */
public class CallbackList<T> {

    private List<T> items = new ArrayList<>();

    /**
     * Duplicates are ignored, so a callback added twice is still called only once per forEach.
     */
    public void add(T callable) {
        if(!items.contains(callable)) {
            items.add(callable);
        }
    }

    public void remove(T callable) {
        items.remove(callable);
    }

    /**
     * This iterates over a snapshot, so callbacks may add or remove entries while it runs without
     * a ConcurrentModificationException.
     */
    public void forEach(final Callback<T> callback) {
        final List<T> copy = new ArrayList<>(items);
        for (final T item : copy) {
            callback.accept(item);
        }
    }
}
