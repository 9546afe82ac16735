package de.talnolor.app.init;

import android.content.Context;

import java.util.Hashtable;

/**
 * App-wide properties set at runtime, such as those a server-info reply hands over. They take
 * precedence over the configuration of {@link de.talnolor.app.AppConfig} where callers ask here
 * first.
 */
public class AppInitializer {

    private static AppInitializer instance;

    private final Hashtable<String, String> properties = new Hashtable<String, String>();

    /**
     * Creates the instance. Later calls keep the first one.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            instance = new AppInitializer();
        }
    }

    public static AppInitializer getInstance() {
        return instance;
    }

    /**
     * Returns the property, or null if it is not set.
     */
    public String getString(String key) {
        return properties.get(key);
    }

    /**
     * Sets a property; a null value removes it.
     */
    public void setProperty(String key, String value) {
        if (value == null) {
            properties.remove(key);
        } else {
            properties.put(key, value);
        }
    }
}
