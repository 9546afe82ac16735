package de.talnolor.app;

import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ProductSelection;
import de.talnolor.util.StringCodec;

import java.util.Hashtable;

/**
 * A singleton of key/value configuration merged from raw property resources. Values loaded later
 * replace earlier ones with the same key.
 */
public class AppConfig extends AppSettings {

    private static AppConfig instance;

    private final Hashtable<String, String> values;
    private Context context;

    /**
     * Erzeugt eine neue {@link AppConfig}-Klasse, die die Config-Dateien
     * ausliest und in den Member-Variablen speichert. (Nur fuer die Verwendung in {@link #initialize(Context)})
     *
     * @param context Der Kontext aus der die Anwendungsdaten ausgelesen
     *                werden.
     */
    private AppConfig(Context context) {
        this.context = context;

        // Lade Basisdaten
        values = AndroidUtils.loadRawProperties(context, "haf_config_base");
        assert values != null;

        // Lade allgemeine Daten
        loadConfig(context, "haf_config");

        // Lade detaillierte Daten
        String[] vvUid = StringCodec.split("vvw-prod", "-");
        // Load order is haf_config_base, haf_config, haf_config_vvw, haf_config_prod, then
        // haf_config_vvw_prod. The last file wins on duplicate keys, and missing files are
        // skipped.
        for (String part : vvUid) {
            loadConfig(context, "haf_config_" + part);
        }
        if (vvUid.length > 1) {
            loadConfig(context, "haf_config_" + StringCodec.join(vvUid, "_"));
        }
    }

    /**
     * Initialisiert die Konfiguration. Muss vor jeglicher Verwendung aufgerufen werden.
     * Die Initialisierung ist idempotent.
     *
     * @param context Der Kontext der Applikationsdaten
     */
    public static void initialize(Context context) {
        // Not synchronized. Only the first call's context is kept, and later calls are ignored.
        if (instance == null) {
            instance = new AppConfig(context);
        }
    }

    /**
     * Liefert die Singleton-Instanz.
     *
     * @return Die Instanz oder null, wenn {@link #initialize(Context)} noch nicht aufgerufen wurde
     */
    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Liefert die Singleton-Instanz, wie {@link #getInstance()}.
     */
    public static AppConfig getInstance2() {
        return getInstance();
    }

    /**
     * Verarbeite einen Dateinamen. Lade diese Daten und fuege sie in
     * die Datenstruktur ein. Vorhandene Werte werden durch neue ersetzt.
     *
     * @param context Der Kontext aus dem die Daten geladen werden
     * @param resName Der Name einer Resource, aus der die Konfiguration zu
     *                laden ist (ohne Endung).
     */
    private void loadConfig(Context context, String resName) {
        Hashtable<String, String> loadedData = AndroidUtils.loadRawProperties(context, resName);
        if (loadedData != null) {
            values.putAll(loadedData);
        }
    }

    /**
     * Liest einen String - null wenn nicht belegt.
     *
     * @param key Der Konfigurationsschluessel
     * @return  Der Wert zum Schluessel oder null,
     * wenn er nicht konfiguriert ist.
     */
    @Deprecated
    public String getString(String key) {

        return values.get(key);
    }

    /**
     * Liest einen String - null wenn nicht belegt.
     *
     * @param key Der Konfigurationsschluessel
     * @return  the value for the key or null if it is not set
     */
    @Override
    public String getStringValue(String key) {
        return getString(key, null);
    }

    /**
     * Liest einen String.
     *
     * @param key Der Konfigurationsschluessel
     * @param defaultValue Der Rueckgabewert im Ausnahmefall
     * @return Der Werte zum Schluessel oder die vorgegebene Ausnahme
     */
    @Override
    public String getString(String key, String defaultValue) {
        // Hashtable cannot hold null values, so a present key never yields null. Only a missing
        // key falls back to defaultValue.
        return values.containsKey(key) ? getString(key) : defaultValue;
    }

    /**
     * Liest einen Integer Wert.
     *
     * @param key  Der Konfigurationsschluessel
     * @param defaultValue  Der Rueckgabewert im Ausnahmefall
     * @return  Der Wert zum Schluessel oder die vorgegebene Ausnahme
     */
    @Override
    public int getInt(String key, int defaultValue) {
        try {
            // A missing key gives null, which throws NumberFormatException. That case, and text
            // such as "2.5", both return defaultValue.
            return Integer.parseInt(getString(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Liest einen Long Wert.
     *
     * @param key Der Konfigurationsschluessel
     * @param defaultValue Der Rueckgabewert im Ausnahmefall
     * @return  Der Wert zum Schluessel oder die vorgegebene Ausnahme
     */
    public long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(getString(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Liest einen Bool Wert (0 = false, 1 = true).
     *
     * @param key         Der Konfigurationsschluessel
     * @param defaultValue Ausnahmewert
     * @return  Der Wert zum Schluessel oder die vorgegebene Ausnahme
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // 2 acts as a marker for "not 0 or 1". Values such as "true", "5" or a missing key all
        // return defaultValue.
        int value = getInt(key, 2);
        if (value == 0) {
            return false;
        } else if (value == 1) {
            return true;
        } else {
            return defaultValue;
        }
    }

    /**
     * Liest einen Double Wert.
     *
     * @param key         Der Konfigurationsschluessel
     * @param defaultValue Ausnahmewert
     * @return  Der Wert zum Schluessel oder die vorgegebene Ausnahme
     */
    @Override
    public double getDouble(String key, double defaultValue) {
        try {
            return Double.parseDouble(getString(key));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Ueberprueft ob ein Wert konfiguriert ist
     *
     * @param key der Schluessel des Konfigurationswertes
     * @return wahr, wenn ein Wert unter diesem Key hinterlegt ist.
     */
    @Override
    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    /**
     * Liest ein Stringarray aus einem Schluessel aus,
     * die Trennung erfolgt mittels ":".
     *
     * @param key          Der Konfigurationsschluessel
     * @param defaultValue String im Falle der Ausnahme.
     * @return  Das Array
     */
    @Override
    public String[] getStringArray(String key, String defaultValue) {
        // For example "a::b" gives ["a", "", "b"], and String.split drops trailing empty entries.
        // A missing key with a null default throws NullPointerException.
        return getString(key, defaultValue).split(":");
    }

    @Override
    public int getConnectionProductBits() {
        // The product bits come from integer resources, not from the loaded property values.
        return context.getResources().getInteger(R.integer.haf_default_connection_request_product_bits);
    }

    @Override
    public int getStationTableProductBits() {
        return context.getResources().getInteger(R.integer.haf_default_stationtable_request_product_bits);
    }

    @Override
    public int getMaxVias() {
        return getInt("MAX_VIAS", 2);
    }

    @Override
    public int getMaxAntiVias() {
        return getInt("MAX_ANTI_VIAS", 2);
    }

    @Override
    public boolean isDateReformat() {
        return getBoolean("DATE_REFORMAT", false);
    }

    public void setString(String key, String value)
    {
        // Hashtable rejects null keys and values, so either being null throws
        // NullPointerException.
        values.put(key, value);
    }

    @Deprecated
    public boolean hasMultipleProductGroups() {
        ProductSelection productSelection = new ProductSelection(
                context, R.array.haf_prodgroups_default);
        // True when the default product-group array has more than one entry.
        return productSelection.getValues().length > 1;
    }

    /**
     * Returns the bitmask of all unused products.
     *
     * @return the bitmask of all unused products
     */
    public int getUnusedProductBits() {
        return context.getResources().getInteger(R.integer.haf_unused_product_bits);
    }

    public boolean isGroupAboPushEnabled() {
        return getBoolean("PUSH_ENABLE_GROUP_ABOS", false);
    }

}
