/*
 * Builds an in-memory table of service endpoints and feature values and substitutes them into URL
 * templates. For each key, a value saved in the ONLINECONFIG store wins when stored config is
 * allowed; otherwise the matching BASE_ app setting is used, and keys with neither are left out.
 * URL-like entries become KEY-HOST and KEY-PATH pairs. The table is rebuilt on construction, on
 * every expandPlaceholders call and on reload, and getInstance creates one shared instance.
 */
package de.talnolor.main;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.app.AppSettings;
import de.talnolor.cache.KeyValueStore;

import java.util.Enumeration;
import java.util.Hashtable;

public class OnlineConfig {

    private static OnlineConfig instance = null;

    private Hashtable settings = null;

    private Context context;

    private OnlineConfig(Context context) {
        this.context = context;
        loadSettings();
    }

    private void putHostAndPath(Hashtable<String, String> dst, String key,
                                String s) {
        int i = s.indexOf('/', 10);
        String host, path;
        if (i == -1) {
            host = s;
            path = "";
        } else {
            host = s.substring(0, i);
            path = s.substring(i, s.length());
        }
        dst.put(key + "-HOST", host);
        dst.put(key + "-PATH", path);
    }

    private void loadSettings() {
        boolean loadOnlineConfig;

        // Stored config is used unless the OVERRIDE_ONLINECONFIG setting exists and is false;
        // without that setting it defaults to true.
        if (AppSettings.getInstance().hasKey("OVERRIDE_ONLINECONFIG"))
            loadOnlineConfig = AppSettings.getInstance().getBoolean("OVERRIDE_ONLINECONFIG", true);
        else
            loadOnlineConfig = true;

        Hashtable<String, String> tmp = new Hashtable<>();
        // Values saved in this store are taken as they are; only the BASE_ fallbacks go through
        // putHostAndPath.
        KeyValueStore kvs = KeyValueStore.open(context, "ONLINECONFIG");

        String override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            putHostAndPath(tmp, "QUERY", override);
        } else if (loadOnlineConfig && kvs.containsKey("QUERY-HOST")) {
            tmp.put("QUERY-HOST", kvs.getString("QUERY-HOST"));
            tmp.put("QUERY-PATH", kvs.getString("QUERY-PATH"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_QUERY");
            if (s != null)
                putHostAndPath(tmp, "QUERY", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            putHostAndPath(tmp, "QUERYSECURE", override);
        } else if (loadOnlineConfig && kvs.containsKey("QUERYSECURE-HOST")) {
            tmp.put("QUERYSECURE-HOST", kvs.getString("QUERYSECURE-HOST"));
            tmp.put("QUERYSECURE-PATH", kvs.getString("QUERYSECURE-PATH"));
        } else {
            // QUERYSECURE falls back to the same BASE_QUERY setting as QUERY, so both get the same
            // host and path unless the store holds separate values.
            String s = AppSettings.getInstance().getStringValue("BASE_QUERY");
            if (s != null)
                putHostAndPath(tmp, "QUERYSECURE", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            putHostAndPath(tmp, "QUERYP2W", override);
        } else if (loadOnlineConfig && kvs.containsKey("QUERYP2W-HOST")) {
            tmp.put("QUERYP2W-HOST", kvs.getString("QUERYP2W-HOST"));
            tmp.put("QUERYP2W-PATH", kvs.getString("QUERYP2W-PATH"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_QUERYP2W");
            if (s != null)
                putHostAndPath(tmp, "QUERYP2W", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            putHostAndPath(tmp, "DEEPLINKMOBIL", override);
        } else if (loadOnlineConfig && kvs.containsKey("DEEPLINKMOBIL-HOST")) {
            tmp.put("DEEPLINKMOBIL-HOST", kvs.getString("DEEPLINKMOBIL-HOST"));
            tmp.put("DEEPLINKMOBIL-PATH", kvs.getString("DEEPLINKMOBIL-PATH"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_DEEPLINKMOBIL");
            if (s != null)
                putHostAndPath(tmp, "DEEPLINKMOBIL", s);
        }

        // WALLET is kept as one plain value rather than split into host and path. ESUITE,
        // MVVTEASER, TRACKING, LAGEPLAN, BHFPLAENEKONFIG, BIKECAR, GISHOST and HAITI are handled
        // the same way.
        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("WALLET", override);
        } else if (loadOnlineConfig && kvs.containsKey("WALLET")) {
            tmp.put("WALLET", kvs.getString("WALLET"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_WALLET_ENABLE");
            if (s != null)
                tmp.put("WALLET", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            putHostAndPath(tmp, "ESUITEPUSH", override);
        } else if (loadOnlineConfig && kvs.containsKey("ESUITEPUSH-HOST")) {
            tmp.put("ESUITEPUSH-HOST", kvs.getString("ESUITEPUSH-HOST"));
            tmp.put("ESUITEPUSH-PATH", kvs.getString("ESUITEPUSH-PATH"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_ESUITEPUSH");
            if (s != null)
                putHostAndPath(tmp, "ESUITEPUSH", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("ESUITE", override);
        } else if (loadOnlineConfig && kvs.containsKey("ESUITE")) {
            tmp.put("ESUITE", kvs.getString("ESUITE"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_ESUITE_ENABLE");
            if (s != null)
                tmp.put("ESUITE", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("MVVTEASER", override);
        } else if (loadOnlineConfig && kvs.containsKey("MVVTEASER")) {
            tmp.put("MVVTEASER", kvs.getString("MVVTEASER"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_MVVTEASER_ENABLE");
            if (s != null)
                tmp.put("MVVTEASER", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("TRACKING", override);
        } else if (loadOnlineConfig && kvs.containsKey("TRACKING")) {
            tmp.put("TRACKING", kvs.getString("TRACKING"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_TRACKING");
            if (s != null)
                tmp.put("TRACKING", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("LAGEPLAN", override);
        } else if (loadOnlineConfig && kvs.containsKey("LAGEPLAN")) {
            tmp.put("LAGEPLAN", kvs.getString("LAGEPLAN"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_LAGEPLAN");
            if (s != null)
                tmp.put("LAGEPLAN", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("BHFPLAENEKONFIG", override);
        } else if (loadOnlineConfig && kvs.containsKey("BHFPLAENEKONFIG")) {
            tmp.put("BHFPLAENEKONFIG", kvs.getString("BHFPLAENEKONFIG"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_BHFPLAENEKONFIG");
            if (s != null)
                tmp.put("BHFPLAENEKONFIG", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("BIKECAR", override);
        } else if (loadOnlineConfig && kvs.containsKey("BIKECAR")) {
            tmp.put("BIKECAR", kvs.getString("BIKECAR"));
        } else {
            String s = AppSettings.getInstance().getStringValue("BASE_BIKECAR");
            if (s != null)
                tmp.put("BIKECAR", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("GISHOST", override);
        } else if (loadOnlineConfig && kvs.containsKey("GISHOST")) {
            tmp.put("GISHOST", kvs.getString("GISHOST"));
        } else {
            // GISHOST and HAITI read their fallbacks through getString with a null default instead
            // of getStringValue.
            String s = AppSettings.getInstance().getString("BASE_GISHOST", null);
            if (s != null)
                tmp.put("GISHOST", s);
        }

        override = "";
        if (loadOnlineConfig && !"".equals(override)) {
            tmp.put("HAITI", override);
        } else if (loadOnlineConfig && kvs.containsKey("HAITI")) {
            tmp.put("HAITI", kvs.getString("HAITI"));
        } else {
            String s = AppSettings.getInstance().getString("BASE_HAITI", null);
            if (s != null)
                tmp.put("HAITI", s);
        }

        // The finished table replaces settings in one assignment, so synchronized readers never
        // see a half-built table.
        settings = tmp;
    }

    /**
     * Only the context passed on the first call is kept; later contexts are ignored.
     */
    public static synchronized OnlineConfig getInstance(@NonNull Context context) {
        if (instance == null)
            instance = new OnlineConfig(context);
        return instance;
    }

    /**
     * Reloading first makes values saved to the store since the last call take effect. For each
     * key, only the first "<KEY>" and the first "__KEY__" occurrence are replaced.
     */
    public synchronized String expandPlaceholders(String s) {
        // reload settings before expanding
        loadSettings();

        Enumeration keys = settings.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = (String) settings.get(key);

            String placeholder = "<" + key + ">";
            int i = s.indexOf(placeholder);
            if (i >= 0)
                s = replacePlaceholder(s, placeholder, value, i);

            placeholder = "__" + key + "__";
            i = s.indexOf(placeholder);
            if (i >= 0)
                s = replacePlaceholder(s, placeholder, value, i);
        }

        if (s.indexOf("://") != s.lastIndexOf("://"))
            s = s.substring(s.indexOf("://") + 3);

        return s;
    }

    private String replacePlaceholder(String s, String key, String value,
                                      int i) {
        // Drops a boundary slash from the value where the template already has one, so "a/<P>"
        // with "/p" gives "a/p" and "<H>/b" with "h/" gives "h/b". At most one slash is removed on
        // each side.
        if (value.length() > 0 && value.charAt(0) == '/' && i > 0
                && s.charAt(i - 1) == '/')
            value = value.substring(1);
        if (value.length() > 0 && value.charAt(value.length() - 1) == '/'
                && i + key.length() < s.length()
                && s.charAt(i + key.length()) == '/')
            value = value.substring(0, value.length() - 1);
        return s.substring(0, i) + value
                + s.substring(i + key.length());
    }

    /**
     * Reads the table as last loaded, without reloading. Only exactly "1", or "yes" in any case,
     * counts as enabled.
     */
    public synchronized boolean isEsuiteEnabled() {
        String value = (String) settings.get("ESUITE");
        if (value == null)
            return false;
        return value.equals("1") || value.toLowerCase().equals("yes");
    }

    /**
     * Clearing the store makes the rebuild fall back to the BASE_ app settings for every key.
     */
    public synchronized void reload() {
        KeyValueStore.open(context, "ONLINECONFIG").clear();
        loadSettings();
    }

}
