/*
 * Abstract base for configuration lookups; subclasses supply the typed readers and product and via
 * limits. Constructing any subclass registers it as the static store that getStore returns,
 * replacing any earlier instance. Before that, getStore returns null.
 */
package de.talnolor.app;

public abstract class PreferenceStore
{
    private static PreferenceStore instance = null;

    protected PreferenceStore()
    {
        instance = this;
    }

    public static PreferenceStore getStore()
    {
        return instance;
    }

    public abstract double getDouble(String key, double def);

    public abstract int getInt(String key, int def);

    public abstract String getString(String key, String def);

    public abstract boolean getBoolean(String key, boolean def);

    public abstract int getConnectionProductBits();

    public abstract String getStringValue(String key);

    public abstract String[] getStringArray(String key, String def);

    public abstract int getStationTableProductBits();

    public abstract boolean hasKey(String option);

    public abstract int getMaxVias();

    public abstract int getMaxAntiVias();

    public abstract boolean isDateReformat();
}
