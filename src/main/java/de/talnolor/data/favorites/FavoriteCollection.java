package de.talnolor.data.favorites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.talnolor.util.CalendarProvider;

/**
 * The items of a {@link FavoriteStore} that pass a {@link FavoriteFilter}, kept in memory in
 * display order. Changes made through the items (favorite flag, usage, key) are written to the
 * store at once; changes made directly in the store are picked up by {@link #update()},
 * {@link #refresh(long, boolean)} and {@link #save()}.
 * <p>
 * Order: favorites first, then the other entries; within each group the most recently used
 * first (unless another comparator is given). At most {@code maxFavorites} favorites and
 * {@code maxHistory} other entries are kept (-1: no limit); the oldest beyond that are removed
 * from the store as well.
 */
public class FavoriteCollection implements History, FavoriteItemListener {

    protected final FavoriteStore storage;
    private final FavoriteFilter filter;
    private final Comparator<FavoriteItem> comparator;

    private final List<FavoriteItem> items = new ArrayList<FavoriteItem>();
    private List<HistoryListener> listeners = new ArrayList<HistoryListener>();

    private int maxFavorites = -1;
    private int maxHistory = -1;
    private boolean enabled = true;

    /** Time the store was last read; 0 before the first read. */
    private long lastLoad = 0;
    /** Time the list content or order last changed. */
    private long lastChange = 1;

    public FavoriteCollection(FavoriteStore storage) {
        this(storage, null);
    }

    public FavoriteCollection(FavoriteStore storage, FavoriteFilter filter) {
        this(storage, filter, null);
    }

    @SuppressWarnings("unchecked")
    public FavoriteCollection(FavoriteStore storage, FavoriteFilter filter, Comparator comparator) {
        this.storage = storage;
        this.filter = filter;
        this.comparator = new DisplayOrder(comparator);
    }

    /**
     * Favorites before other entries, then the given order (if any), then the newest first.
     */
    private static final class DisplayOrder implements Comparator<FavoriteItem> {
        private final Comparator<FavoriteItem> inner;

        DisplayOrder(Comparator<FavoriteItem> inner) {
            this.inner = inner;
        }

        @Override
        public int compare(FavoriteItem a, FavoriteItem b) {
            if (a.isFavorite() != b.isFavorite()) {
                return a.isFavorite() ? -1 : 1;
            }
            if (inner != null) {
                int c = inner.compare(a, b);
                if (c != 0) {
                    return c;
                }
            }
            return Long.compare(b.getTimestamp(), a.getTimestamp());
        }
    }

    private static long now() {
        return CalendarProvider.getInstance().getTimeMillis();
    }

    protected boolean accepts(FavoriteItem item) {
        return item != null && (filter == null || filter.accepts(item));
    }

    // ---------------------------------------------------------------- settings

    public synchronized void setMaxFavorites(int maxFavorites) {
        this.maxFavorites = maxFavorites;
    }

    public synchronized void setMaxHistory(int maxHistory) {
        this.maxHistory = maxHistory;
    }

    /**
     * While disabled, {@link #add(FavoriteItem)} records nothing.
     */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    // ---------------------------------------------------------------- list access

    @Override
    public synchronized int size() {
        ensureLoaded();
        return items.size();
    }

    @Override
    public synchronized FavoriteItem get(int index) {
        ensureLoaded();
        return items.get(index);
    }

    private int indexOf(String key) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public synchronized int getFavoriteCount() {
        ensureLoaded();
        int n = 0;
        for (FavoriteItem item : items) {
            if (item.isFavorite()) {
                n++;
            }
        }
        return n;
    }

    @Override
    public synchronized int getDeletableCount() {
        ensureLoaded();
        int n = 0;
        for (FavoriteItem item : items) {
            if (!item.isFavorite() && !item.isLocked()) {
                n++;
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- changes

    /**
     * Record the use of an item: a stored entry with the same key has its usage counted,
     * otherwise the item is added (as most recently used).
     */
    public synchronized void add(FavoriteItem item) {
        if (!enabled || !accepts(item)) {
            return;
        }
        ensureLoaded();
        int idx = indexOf(item.getKey());
        if (idx >= 0) {
            // counting the use saves it through onItemUpdated
            items.get(idx).incrementUsage();
        } else {
            FavoriteItem stored = storage.get(item.getKey());
            FavoriteItem entry = stored != null && accepts(stored) ? stored : item;
            entry.setListener(this);
            items.add(entry);
            entry.incrementUsage();
        }
    }

    /**
     * Remove the entry with the item's key from the list and the store.
     */
    @Override
    public synchronized void remove(FavoriteItem item) {
        if (item == null) {
            return;
        }
        ensureLoaded();
        String key = item.getKey();
        int idx = indexOf(key);
        if (idx >= 0) {
            items.get(idx).setListener(null);
            items.remove(idx);
        }
        storage.remove(key);
        changed();
    }

    @Override
    public synchronized void clear() {
        ensureLoaded();
        for (int i = items.size() - 1; i >= 0; i--) {
            FavoriteItem item = items.get(i);
            if (!item.isFavorite() && !item.isLocked()) {
                item.setListener(null);
                items.remove(i);
                storage.remove(item.getKey());
            }
        }
        changed();
    }

    /**
     * Read the list again from the store (after the store was changed directly), apply the
     * limits and notify the listeners.
     */
    public synchronized void save() {
        reload();
        changed();
    }

    @Override
    public synchronized void update() {
        refresh(lastLoad, false);
    }

    @Override
    public synchronized boolean hasChangedSince(long since, boolean checkStorage) {
        return refresh(since, checkStorage);
    }

    /**
     * Read the store again if it changed after the last read (or if {@code forceReload}).
     *
     * @return whether the list changed after {@code lastUpdate}
     */
    public synchronized boolean refresh(long lastUpdate, boolean forceReload) {
        if (lastLoad == 0 || forceReload || storage.isUpdatedAfter(lastLoad)) {
            String before = signature();
            reload();
            if (!before.equals(signature())) {
                changed();
            }
        }
        return lastChange > lastUpdate;
    }

    private void ensureLoaded() {
        if (lastLoad == 0) {
            reload();
        }
    }

    private void reload() {
        lastLoad = Math.max(1, now());
        // The items read before keep their listener: a view may still show one, and a change made
        // through it is saved and makes the list change.
        items.clear();
        for (FavoriteItem item : storage.getAll()) {
            if (accepts(item)) {
                item.setListener(this);
                items.add(item);
            }
        }
        Collections.sort(items, comparator);
        FavoriteSnapshot quiet = snapshot();
        restore((FavoriteSnapshot) null);
        trim();
        restore(quiet);
    }

    /**
     * Keys, flags and times of all entries, to see if a reload changed anything.
     */
    private String signature() {
        StringBuilder sb = new StringBuilder();
        for (FavoriteItem item : items) {
            sb.append(item.getKey()).append('|').append(item.isFavorite()).append('|')
                    .append(item.getTimestamp()).append('|').append(item.getUsageLevel()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Remove the oldest entries beyond the limits.
     *
     * @return whether anything was removed
     */
    protected boolean trim() {
        boolean removed = false;
        int favorites = 0;
        int others = 0;
        for (int i = 0; i < items.size(); i++) {
            FavoriteItem item = items.get(i);
            boolean over;
            if (item.isFavorite()) {
                over = maxFavorites >= 0 && ++favorites > maxFavorites;
            } else {
                over = maxHistory >= 0 && !item.isLocked() && ++others > maxHistory;
            }
            if (over) {
                items.remove(i);
                item.setListener(null);
                storage.remove(item.getKey());
                i--;
                removed = true;
            }
        }
        if (removed) {
            changed();
        }
        return removed;
    }

    /**
     * Sort again; a single moved item is reported as a move, anything else as a list change.
     */
    private void resort(FavoriteItem item) {
        int from = items.indexOf(item);
        Collections.sort(items, comparator);
        int to = items.indexOf(item);
        trim();
        lastChange = Math.max(lastChange + 1, now());
        if (from >= 0 && to >= 0 && from != to && items.contains(item)) {
            for (HistoryListener l : new ArrayList<HistoryListener>(listeners)) {
                l.onItemMoved(this, item, from, to);
            }
        } else {
            notifyChanged();
        }
    }

    private void changed() {
        lastChange = Math.max(lastChange + 1, now());
        notifyChanged();
    }

    protected void notifyChanged() {
        for (HistoryListener l : new ArrayList<HistoryListener>(listeners)) {
            l.onListChanged(this);
        }
    }

    // ---------------------------------------------------------------- listeners

    @Override
    public synchronized void addListener(HistoryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(HistoryListener listener) {
        listeners.remove(listener);
    }

    /**
     * The current listeners, to be put back by {@link #restore(FavoriteSnapshot)}.
     */
    protected synchronized FavoriteSnapshot snapshot() {
        return new FavoriteSnapshot(listeners);
    }

    /**
     * Set the listeners from a snapshot; null removes all (changes made meanwhile are not
     * reported).
     */
    protected synchronized void restore(FavoriteSnapshot snapshot) {
        listeners = snapshot != null ? new ArrayList<HistoryListener>(snapshot.listeners)
                : new ArrayList<HistoryListener>();
    }

    // ---------------------------------------------------------------- item callbacks

    @Override
    public synchronized void onItemUpdated(FavoriteItem item) {
        storage.save(item);
        resort(item);
    }

    @Override
    public synchronized void onItemRenamed(FavoriteItem item, String oldKey, String newKey) {
        storage.remove(oldKey);
        storage.save(item);
        changed();
    }

    @Override
    public synchronized void onFavoriteChanged(FavoriteItem item) {
        storage.save(item);
        resort(item);
    }

    @Override
    public synchronized void onSelectionChanged(FavoriteItem item) {
        storage.save(item);
        changed();
    }
}
