/*
 * Nine orientation codes, U plus N, S, E, W and four two-letter combinations, kept as Gson wire
 * strings. A string-keyed map built when the class loads serves fromValue, and toString returns
 * the same strings.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisOrientation {

    @SerializedName("U")
    U("U"),
    @SerializedName("N")
    N("N"),
    @SerializedName("S")
    S("S"),
    @SerializedName("E")
    E("E"),
    @SerializedName("W")
    W("W"),
    @SerializedName("NE")
    NE("NE"),
    @SerializedName("SE")
    SE("SE"),
    @SerializedName("NW")
    NW("NW"),
    @SerializedName("SW")
    SW("SW");
    private final static Map<String, HCIGisOrientation> CONSTANTS = new HashMap<String, HCIGisOrientation>();

    static {
        for (HCIGisOrientation c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIGisOrientation(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * fromValue("NE") returns NE, while "EN" or "ne" throws IllegalArgumentException. Keys are
     * compared as whole, case-sensitive strings, so letter order matters.
     */
    public static HCIGisOrientation fromValue(String value) {
        HCIGisOrientation constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
