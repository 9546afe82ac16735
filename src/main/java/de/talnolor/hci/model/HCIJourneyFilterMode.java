/*
 * Defines four string-coded modes that Gson reads and writes by their serialized names; fromValue
 * maps the same text back to a constant through a lookup map filled once when the class loads.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyFilterMode {

    @SerializedName("UNDEF")
    UNDEF("UNDEF"),
    @SerializedName("EXC")
    EXC("EXC"),
    @SerializedName("INC")
    INC("INC"),
    @SerializedName("BIT")
    BIT("BIT");
    private static Map<String, HCIJourneyFilterMode> constants = new HashMap<String, HCIJourneyFilterMode>();
    private final String value;

    private HCIJourneyFilterMode(String value) {
        this.value = value;
    }

    static {
        for (HCIJourneyFilterMode c : values()) {
            constants.put(c.value, c);
        }
    }

    public String toString() {
        return this.value;
    }

    public static HCIJourneyFilterMode fromValue(String value) {
        HCIJourneyFilterMode constant = constants.get(value);
        // Matching is exact and case-sensitive, so "inc" or null finds no entry and throws with
        // the input as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
