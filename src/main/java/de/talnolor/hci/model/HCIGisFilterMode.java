/*
 * Five filter-mode codes of one or two letters, each constant's name equal to its wire string.
 * fromValue turns a string back into its constant through a map filled once when the class loads.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisFilterMode {

    @SerializedName("U")
    U("U"),
    @SerializedName("F")
    F("F"),
    @SerializedName("B")
    B("B"),
    @SerializedName("FB")
    FB("FB"),
    @SerializedName("T")
    T("T");
    /**
     * The key set is exactly the five codes. HCIGisFilter defaults to U, and fromValue("U")
     * returns that same constant, while lowercase "u" throws IllegalArgumentException.
     */
    private final static Map<String, HCIGisFilterMode> CONSTANTS = new HashMap<String, HCIGisFilterMode>();

    static {
        for (HCIGisFilterMode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIGisFilterMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIGisFilterMode fromValue(String value) {
        HCIGisFilterMode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
