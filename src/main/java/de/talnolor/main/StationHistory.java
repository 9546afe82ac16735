package de.talnolor.main;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Location2;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.CalendarProvider;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * History of all used stops.
 */
public class StationHistory {

    private KeyValueStore store;
    private Context context;
    /**
     * Static, so shared by all instances. They record only changes made in this process.
     */
    private static long lastListChange = 1;
    private static long lastTimeStoreChange = 1;


    public StationHistory(Context context) {
        this.context = context;

        // load KeyValueStore with all the stations, if it was never filled before
        store = KeyValueStore.open(context, "bhflist");
        // The bundled list is loaded only into an empty store, so saved entries are never
        // overwritten.
        if (store.isEmpty()) {
            loadStations();
        }
    }

    // fill the store from the bundled station list
    private void loadStations() {
        String content = AndroidUtils.readPropertiesText(context, "station");
        if (content != null) {
            Hashtable<String, String> stations = new Hashtable<String, String>();
            String key = "";
            StringBuilder str = new StringBuilder(50);
            for (int i = 0; i < content.length(); i++) {
                char ch = content.charAt(i);
                // Only the first separator on a line ends the key. Later ones go into the value
                // and become newlines below.
                if (ch == 167 && key.equals("")) // 0xA7 ends the key
                {
                    key = str.toString().trim();
                    str.setLength(0);
                } else if (ch == '\n') {
                    String value = str.toString().trim().replace('§', '\n');
                    str.setLength(0);
                    // Lines with no separator, or an empty key or value, are dropped.
                    if (key.length() > 0 && value.length() > 0) {
                        // cut the key at the first 0xB5 character
                        int j = key.indexOf(181);
                        // Only the part before the first such character is kept as the key.
                        if (j != -1)
                        {
                            key = key.substring(0, j);
                        }
                        stations.put(key, value);
                    }
                    // Reset per line, so a key never carries over to the next line.
                    key = "";
                } else {
                    str.append(ch);
                }
            }
            store.populate(stations);
        }
        // Updated even when no bundled text was found.
        lastListChange = CalendarProvider.getInstance().getTimeMillis();
    }

    /**
     * Returns a requested location or null. If no location is stored, the
     * access time for the id is recorded.
     *  @param context The context.
     * @param id        station id
     */
    public static Location2 getStation(Context context, String id) {
        Location2 loc = lookupStation(context, id);
        // Access time is recorded only for ids not found.
        if (loc == null) {
            touchStation(context, id);
        }
        return loc;
    }

    /**
     * Returns a requested location or null.
     *  @param context The context.
     * @param id        station id
     */
    public static Location2 lookupStation(Context context, String id) {
        if (id == null) {
            return null;
        }

        String idKey = id;
        KeyValueStore history = KeyValueStore.open(context, "bhflist");
        String data = history.getString(idKey);
        return Location2.parse2(idKey, data);
    }

    /**
     * Saves the specified station.
     * @param stop
     */
    public static void saveStation(Context context, Location2 stop) {
        saveStationAt(context, stop, CalendarProvider.getInstance().getTimeMillis());
    }

    public static void saveStationAt(Context context, Location2 stop, long timestamp) {
        KeyValueStore store = KeyValueStore.open(context, "bhflist");
        int maxTempLocations = AppSettings.getInstance().getInt("MAX_TMPLOC", 0);
        // A MAX_TMPLOC of 0 or less turns off the ring for virtual locations.
        if (maxTempLocations > 0 && stop.isVirtual()) {
            // virtual locations are kept in a ring of maxTempLocations slots
            KeyValueStore tempLocs = KeyValueStore.open(context, "temploc");
            String val = tempLocs.getString("counter");
            int idx = val != null ? Integer.parseInt(val) : 0;
            // The modulo also keeps a stored counter in range after MAX_TMPLOC shrinks. Example:
            // max 3 and counter "2" write slot 2, and the counter becomes "0".
            idx = idx % maxTempLocations;
            val = tempLocs.getString(idx + "");
            if (val != null) {
                store.remove(val);
                KeyValueStore.open(context, "bhftime").remove(val);
            }
            tempLocs.put(idx + "", stop.getName());
            idx++;
            tempLocs.put("counter", (idx % maxTempLocations) + "");
        }

        // Entries and times are keyed by the stop name, not by an id.
        store.put(stop.getName(), stop.toSerializedString());
        storeStationTime(context, stop.getName(), timestamp);
        lastListChange = CalendarProvider.getInstance().getTimeMillis();
    }

    /**
     * Removes an individual station entry and its stored time.
     *  @param context The context.
     * @param stop Station to remove.
     * */
    public static void removeStation(Context context, Location2 stop) {
        KeyValueStore store = KeyValueStore.open(context, "bhflist");
        KeyValueStore timestore = KeyValueStore.open(context, "bhftime");
        store.remove(stop.getName());
        timestore.remove(stop.getName());
        lastListChange = CalendarProvider.getInstance().getTimeMillis();
    }

    /**
     * Get array of available station ids.
     * @param context The context.
     * @return The station ids.
     */
    public static String[] getStationIds(Context context) {
        // load KeyValueStore contents
        KeyValueStore history = KeyValueStore.open(context, "bhflist");
        // Sized from size(), so this assumes the keys enumeration yields exactly that many
        // entries.
        String[] result = new String[history.size()];
        Enumeration<String> e = history.keys();
        int i = 0;
        while (e.hasMoreElements()) {
            result[i] = e.nextElement();
            i++;
        }
        return result;
    }

    public static boolean hasStation(Context context, String idx) {
        KeyValueStore history = KeyValueStore.open(context, "bhflist");
        String data = history.getString(idx);
        return data != null;
    }

    public static synchronized long getLastChangeTime(boolean withTimeStore) {
        long list = lastListChange;
        if (withTimeStore) {
            // The later of the list change and the access-time change.
            return Math.max(list, lastTimeStoreChange);
        } else {
            return list;
        }
    }

    public static long getStationTime(Context ctx, String name) {
        KeyValueStore store = KeyValueStore.open(ctx, "bhftime");
        long ret = 0;
        if (store.containsKey(name)) {
            // Throws NumberFormatException if the stored value is not a number.
            ret = Long.parseLong(store.getString(name));
        }
        return ret;
    }

    private static void touchStation(Context ctx, String name) {
        storeStationTime(ctx, name, CalendarProvider.getInstance().getTimeMillis());

    }

    private static void storeStationTime(Context ctx, String name, long time) {
        KeyValueStore store = KeyValueStore.open(ctx, "bhftime");
        store.put(name, String.valueOf(time));
        lastTimeStoreChange = CalendarProvider.getInstance().getTimeMillis();
    }

    /**
     * Gets the station names from history matching several types
     *
     * @param ctx  the context
     * @param type product value codes
     * @return all station names of given type from history or null if an error occurs
     */
    public static String[] getStationIdsByType(Context ctx, int[] type) {

        try {
            Vector<String> bhf = new Vector<String>();
            // load KeyValueStore contents
            KeyValueStore store = KeyValueStore.open(ctx, "bhflist");
            Enumeration<String> e = store.keys();
            while (e.hasMoreElements()) {
                // key for name parsing is id in default station list format
                String key = e.nextElement();
                Location2 d = Location2.parse2(key, store.getString(key));

                // A null type array matches every station.
                boolean found = type == null;
                if (!found) {
                    for (int product : type) {
                        // check for stations of currently processed type
                        if (d.getType() == product) {
                            found = true;
                        }
                    }
                }
                if (found) {
                    bhf.add(d.getName());
                }
            }
            String[] list = new String[bhf.size()];
            try {
                bhf.copyInto(list);
            } catch (Throwable t) {
            }
            return list;

        } catch (Throwable t) {
            // Any failure returns null here, while getStationsByType returns the stations
            // collected so far.
            return null;
        }
    }

    /**
     * @param ctx  the context
     * @param type product value codes
     * @return all stored stations of given type or empty vector if none is available
     */
    public static Vector<Location2> getStationsByType(Context ctx, int[] type) {

        Vector<Location2> list = new Vector<Location2>();

        try {
            // load KeyValueStore contents
            KeyValueStore store = KeyValueStore.open(ctx, "bhflist");
            Enumeration<String> e = store.keys();
            while (e.hasMoreElements()) {
                // key for name parsing is id in default station list format
                String key = e.nextElement();
                Location2 d = Location2.parse2(key, store.getString(key));

                boolean found = type == null;
                if (!found) {
                    for (int product : type) {
                        // check for stations of currently processed type
                        if (d.getType() == product) {
                            found = true;
                        }
                    }
                }
                if (found) {
                    list.add(d);
                }
            }
            return list;

        } catch (Throwable t) {
            // Returns whatever was collected before the failure, never null.
            return list;
        }
    }

}
