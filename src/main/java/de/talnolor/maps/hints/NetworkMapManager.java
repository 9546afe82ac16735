package de.talnolor.maps.hints;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.fetch.UrlBuilder;
import de.talnolor.maps.hint.MapInfo;
import de.talnolor.maps.hint.OfflineTileSet;
import de.talnolor.util.IoUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages the index of available network maps.
 * <p/>
 * The index is read from the assets, from the KeyValueStore or loaded from a server
 * and then stored in the KeyValueStore.
 */
public class NetworkMapManager {

    /**
     * Each list is guarded by its own monitor. parseIndex swaps the contents under that lock.
     */
    private final List<OfflineTileSet> plans;
    private final List<MapInfo> groups;
    /**
     * Tags of all plans from the last fully parsed "plans" array. It is replaced as a whole, never
     * merged.
     */
    private static Set<String> networkSet = new HashSet<>();
    private static NetworkMapManager instance = null;
    private KeyValueStore settings;
    private Context context;

    /**
     * Liefere die NetworkMapManager-Instanz zurueck.
     *
     * @param context context
     * @return NetworkMapManager
     */
    static NetworkMapManager getInstance(Context context) {
        // The first context passed is kept for the lifetime of the instance; later contexts are
        // ignored.
        if (instance == null) {
            instance = new NetworkMapManager(context);
        }

        return instance;
    }

    /**
     * Laedt den Netzplan-Index im Hintergrund, sofern eine Server-URL konfiguriert ist.
     *
     * @param context    context
     * @param callback callback, called after loading
     */
    public static void refresh(Context context, LoadCallback callback) {
        refresh(context, callback, false);
    }

    /**
     * Laedt den Netzplan-Index im Hintergrund, sofern eine Server-URL konfiguriert ist.
     *
     * @param context context
     * @param callback callback, called after loading
     * @param isBanner load even if the update interval has not passed yet
     */
    public static void refresh(Context context, LoadCallback callback, boolean isBanner) {
        // Without NETWORKMAP_SERVER_URL nothing runs, and the callback is never called.
        if (AppConfig.getInstance2().hasKey("NETWORKMAP_SERVER_URL")) {
            // Each call starts its own thread, so several refreshes can overlap.
            Thread thread = new Thread(new NetworkMapLoadTask(context, callback, isBanner));
            thread.start();
        }
    }

    /**
     * Liefere alle NetworkMaps zurueck.
     *
     * @param context context
     * @param extent group, or null for all groups
     * @return List
     */
    public static List<OfflineTileSet> getMaps(Context context, String extent) {
        return getMaps(context, extent, null);
    }

    /**
     * Liefere alle NetworkMaps zurueck.
     *
     * @param context  context
     * @param extent group, or null for all groups
     * @param tag tag, or null for all tags
     * @return List
     */
    public static List<OfflineTileSet> getMaps(Context context, String extent, String tag) {
        return getInstance(context).queryMaps(extent, tag);
    }

    /**
     * Liefere die Metadaten zu allen NetworkMaps zurueck.
     *
     * @param context context
     * @return Map
     */
    public static Map<String, MapInfo> getMapInfos(Context context) {
        return getInstance(context).getSettingsMap();
    }

    /**
     * Methode zur Ueberpruefung, ob dieser Tag eine Map besitzt.
     *
     * @param tag tag
     * @return boolean
     */
    public static boolean hasTag(String tag) {
        // Returns false until an index has been parsed in this process.
        return networkSet.contains(tag);
    }

    /**
     * Leere den KeyValueStore, in dem alle NetworkMaps gecachet werden.
     *
     * @param context context
     */
    public static void clear(Context context) {
        // Only the stored entries are removed. Lists already loaded into the instance stay.
        KeyValueStore settings = KeyValueStore.open(context, "NETWORKMAPLIST");
        settings.clear();
    }

    private NetworkMapManager(Context context) {
        this.context = context;
        this.settings = KeyValueStore.open(context, "NETWORKMAPLIST");

        this.plans = new LinkedList<>();
        this.groups = new LinkedList<>();
    }

    /**
     * Liefere die Anzahl gespeicherter Eintraege ohne den Fehlereintrag ("ERROR").
     */
    private int getErrorCount() {
        // Counts stored keys other than ERROR. Example: JSON_DATA, onlinedownloadtime and ERROR
        // give 2. A result of 0 means nothing has been cached yet.
        return settings.size() - (settings.containsKey("ERROR") ? 1 : 0);
    }

    /**
     * Lade den Index aus den Assets, aus dem gespeicherten JSON oder aus den MediaLine-Dokumenten.
     */
    final void loadFromAssets() {
        // If the store is empty and nothing is parsed yet, the bundled asset is read. Otherwise
        // stored JSON_DATA is parsed if nothing is parsed yet. Otherwise MediaLine docs are
        // merged.
        if (getErrorCount() == 0 && plans.size() == 0) {
            AssetManager root = context.getAssets();

            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(root.open("tiles/networkmaps.json")));
                String line;
                StringBuilder builder = new StringBuilder();

                // Lines are joined without newlines, which JSON parsing does not need.
                while((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                // If the asset is missing or unreadable, the lists stay as they were.
                parseIndex(new JSONObject(builder.toString()));
            } catch (Exception e) {
                // Do nothing
            } finally {
                IoUtils.close(reader);
            }
        } else if (settings.containsKey("JSON_DATA") && plans.size() == 0) {
            try {
                parseIndex(new JSONObject(settings.getString("JSON_DATA")));
            } catch (Exception e) {
                // Do nothing.
            }
        } else if (settings.containsKey("MEDIA_LINE_NETWORK_DOC1")) {
            // The merged result is stored here and then parsed right away.
            mergeMediaLineDocs();
            try {
                parseIndex(new JSONObject(settings.getString("JSON_DATA")));
            } catch (Exception e) {
                // Do nothing.
            }
        }
    }

    /**
     * Laedt den Index von der konfigurierten Server-URL, sofern das Update-Intervall abgelaufen ist
     * oder das Laden erzwungen wird, und speichert ihn im KeyValueStore.
     *
     * @param loadcallback callback, called after loading
     * @param isBanner load even if the update interval has not passed yet
     */
    void loadIndex(LoadCallback callback, boolean isBanner) {

        int onlinedate = 0;

        // In offline-only mode the callback still fires, but nothing is downloaded.
        if (AppConfig.getInstance2().getBoolean("OFFLINE_ONLY", false)) {
            if (callback != null) {
                callback.onLoaded();
            }
            return;
        }

        // Without a server URL this returns without calling the callback.
        if (!AppConfig.getInstance2().hasKey("NETWORKMAP_SERVER_URL")) {
            return;
        }

        try {
            if (settings.containsKey("onlinedownloadtime")) {
                // Stored in the same units as DateTime.getTimestamp.
                onlinedate = Integer.parseInt(settings.getString("onlinedownloadtime"));
            }

            int timeNow = new DateTime().getTimestamp();
            int maxTime = 0;

            if (AppConfig.getInstance2().hasKey("NETWORKMAP_AUTO_UPDATE")) {
                maxTime = AppConfig.getInstance2().getInt("NETWORKMAP_AUTO_UPDATE", 0);
            }

            // Unless forced, the download is skipped in two cases: no interval is set and a
            // download already happened, or the interval has not elapsed yet. Example: interval
            // 86400, last download 1000, now 50000. Since 87400 > 50000, it is skipped.
            if (!isBanner && (maxTime == 0 && onlinedate != 0
                    || maxTime != 0 && maxTime + onlinedate > timeNow)) {
                return;
            }
        } catch (Exception e) {
            // Do nothing
        }

        // An exception during the check, such as an unparseable stored time, falls through to
        // downloading.
        String url = AppConfig.getInstance2().getString("NETWORKMAP_SERVER_URL", (String) null);
        url = UrlBuilder.localizeUrl(context, url);

        try {
            HttpFetcher downloader = new HttpFetcher(context);
            byte[] content = downloader.request(url);

            // Parsed before the callback, so the callback sees the new lists. A response that is
            // valid JSON but lacks "plans" empties the lists and is still stored.
            parseIndex(new JSONObject(new String(content, "UTF-8")));

            if (callback != null) {
                callback.onLoaded();
            }

            // The response is stored only after parsing and the callback. A new timestamp is saved
            // and the error is removed.
            settings.put("JSON_DATA", content);
            settings.put("onlinedownloadtime", Integer.toString(new DateTime().getTimestamp()));
            settings.remove("ERROR");
        } catch (TalnolorNetworkException e) {
            // The message is looked up by resource name using the error code. If no such string
            // exists, the previous ERROR entry is left as it is. On failure the callback is never
            // called.
            int resId = context.getResources().getIdentifier("haf_error_inet_" + e.getErrorCode(), "string",
                    context.getApplicationInfo().packageName);

            if (resId != 0) {
                settings.put("ERROR", context.getResources().getString(resId));
            }
        } catch (Exception e) {
            // For any other failure the exception message becomes the stored error.
            settings.put("ERROR", e.getMessage());
            Log.i("NetworkMapManager", "Error loading network map index: " + e.toString());
        }
    }

    /**
     * Parse die Indexdatei.
     *
     * @param object json
     */
    private void parseIndex(JSONObject object) {

        // New lists are built first, so a reader sees either the old or the new contents of each
        // list, never half of one.
        List<OfflineTileSet> newPlans = new LinkedList<>();
        List<MapInfo> newGroups = new LinkedList<>();

        if (object != null) {
            try {
                Set<String> newNetworks = new HashSet<>();

                // If "plans" or "groups" is missing or malformed, what was parsed up to that point
                // is applied, and the rest is left empty. A null object clears both lists.
                JSONArray plansArray = object.getJSONArray("plans");

                for (int i = 0; i < plansArray.length(); ++i) {
                    OfflineTileSet plan = new OfflineTileSet(context, plansArray.getJSONObject(i).toString());
                    newPlans.add(plan);
                    newNetworks.addAll(plan.getTags());
                }

                networkSet = newNetworks;

                JSONArray groupsArray = object.getJSONArray("groups");

                for (int i = 0; i < groupsArray.length(); ++i) {
                    // An entry may be an object or a plain string. Either way MapInfo receives it
                    // as a string.
                    String group =
                            groupsArray.optJSONObject(i) == null
                                    ? groupsArray.optString(i) : groupsArray.optJSONObject(i).toString();
                    newGroups.add(new MapInfo(context, group));
                }
            } catch (Exception e) {
                // Do nothing
            }
        }

        synchronized (plans) {
            plans.clear();
            plans.addAll(newPlans);
        }

        synchronized (groups) {
            groups.clear();
            groups.addAll(newGroups);
        }
    }

    /**
     * Fuege die einzeln gespeicherten MediaLine-Dokumente und -Gruppen zu einem
     * JSON-Dokument im Indexformat zusammen.
     */
    private void mergeMediaLineDocs() {
        int idx = 1;

        JSONObject root = new JSONObject();
        JSONArray plans = new JSONArray();

        while (true) {
            // Reads DOC1, DOC2 and so on until the first missing key. The post-increment makes idx
            // - 1 the key just read.
            String doc = settings.getString("MEDIA_LINE_NETWORK_DOC" + idx++);

            if (doc == null) {
                break;
            }

            JSONObject object = null;
            try {
                object = new JSONObject(doc);
            } catch (JSONException ignored) {

            }

            // Only parsed docs are removed. Unparseable ones stay in the store.
            if (object != null) {
                plans.put(object);
                settings.remove("MEDIA_LINE_NETWORK_DOC" + (idx - 1));
            }
        }

        idx = 1;

        JSONArray groups = new JSONArray();

        while (true) {
            // Groups are read the same way, from GROUP1 until the first missing key.
            String group = settings.getString("MEDIA_LINE_NETWORK_GROUP" + idx++);

            if (group == null) {
                break;
            }

            JSONObject object = null;
            try {
                object = new JSONObject(group);
            } catch (JSONException ignored) {

            }

            if (object != null) {
                groups.put(object);
                settings.remove("MEDIA_LINE_NETWORK_GROUP" + (idx - 1));
            }
        }

        try {
            root.putOpt("plans", plans);
            root.putOpt("groups", groups);

            // Overwrites JSON_DATA, which replaces any downloaded index.
            settings.put("JSON_DATA", root.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Liefere die Metainfos zu allen NetworkPlans zurueck.
     *
     * @return Map
     */
    private Map<String, MapInfo> getSettingsMap() {
        Map<String, MapInfo> settingsMap = new HashMap<>();

        synchronized (groups) {
            for (MapInfo info : groups) {
                // If several groups share a name, the last one wins.
                settingsMap.put(info.getName(), info);
            }
        }

        return settingsMap;
    }

    /**
     * Liefere die NetworkMaps einer Gruppe zurueck, optional nur die mit einem Tag.
     *
     * @param poly group, or null for all groups
     * @param tag tag, or null for all tags
     * @return List
     */
    private List<OfflineTileSet> queryMaps(String poly, String tag) {
        List<OfflineTileSet> maps = new LinkedList<>();

        synchronized (plans) {
            for (OfflineTileSet plan : plans) {
                boolean ok = true;

                if (tag != null) {
                    ok = plan.getTags().contains(tag);
                }

                // A null group and a null tag both mean "any". With both null, every plan is
                // returned.
                if ((poly == null || poly.equals(plan.getGroup())) && ok) {
                    maps.add(plan);
                }
            }

            // A new list is returned, so callers can change it without affecting the index.
            return maps;
        }
    }
}
