package de.talnolor.history;

import android.content.Context;

import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Location2;
import de.talnolor.main.StationHistory;

/**
 * Presets start and target of the connection search form from outside the form (for example a
 * matched indoor location). The locations go into the station history and into the store the
 * connection request form restores from (KVS "ConnectionRequest", keys "beginn"/"ende"), so the
 * form shows them the next time it is created.
 */
public class HistoryManager {
    private static HistoryManager instance;

    private final Context context;
    private boolean autoSearch;
    private Location2 start;
    private Location2 target;

    private HistoryManager(Context context) {
        this.context = context;
    }

    public static synchronized HistoryManager getInstance(AppEnvironment app) {
        Context ctx = app.getContext().getApplicationContext();
        if (instance == null || instance.context != ctx) {
            instance = new HistoryManager(ctx);
        }
        return instance;
    }

    /** Whether the connection form should search at once once both ends are preset. */
    public void setAutoSearch(boolean autoSearch) {
        this.autoSearch = autoSearch;
    }

    public void setStart(Location2 location) {
        this.start = location;
        store("beginn", location);
    }

    public void setTarget(Location2 location) {
        this.target = location;
        store("ende", location);
    }

    public Location2 getStart() {
        return start;
    }

    public Location2 getTarget() {
        return target;
    }

    private void store(String key, Location2 location) {
        KeyValueStore store = KeyValueStore.open(context, "ConnectionRequest");
        if (location == null || location.getName() == null) {
            store.remove(key);
            return;
        }
        StationHistory.saveStation(context, location);
        store.put(key, location.getName());
    }
}
