/*
 * Maps each public-transport search mode to its wire string, which Gson uses through
 * SerializedName and fromValue uses for lookups; toString returns that same string.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration für die Suche mit öffentlichen Verkehrsmitteln.
 *
 */
public enum HCIPTSearchMode {

    /**
     * Standard-Suche
     *
     */
    @SerializedName("STD")
    STD("STD"),

    /**
     * Suche nur mit der ersten Fahrt
     *
     */
    @SerializedName("FRST")
    FRST("FRST"),

    /**
     * Suche nur mit der letzten Fahrt
     *
     */
    @SerializedName("LAST")
    LAST("LAST"),

    /**
     * Suche ohne öffentliche Verkehrsmittel
     *
     */
    @SerializedName("OFF")
    OFF("OFF");

    private static final Map<String, HCIPTSearchMode> constants = new HashMap<String, HCIPTSearchMode>();
    private final String value;

    static {
        for (HCIPTSearchMode c: HCIPTSearchMode.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPTSearchMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Lookup is exact and case-sensitive: "FRST" gives FRST, while "frst" or null finds no entry
     * and throws IllegalArgumentException carrying the given value.
     */
    public static HCIPTSearchMode fromValue(String value) {
        HCIPTSearchMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
