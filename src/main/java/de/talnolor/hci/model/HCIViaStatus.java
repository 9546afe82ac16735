/*
 * Enumerates four via status codes and converts between each constant and its code for Gson,
 * toString and fromValue.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIViaStatus {

    @SerializedName("EXR")
    EXR("EXR"),
    @SerializedName("NER")
    NER("NER"),
    @SerializedName("NXR")
    NXR("NXR"),
    @SerializedName("NEXR")
    NEXR("NEXR");
    private final String value;
    /**
     * The static block below fills this map once from values(), keyed by each constant's code.
     * Nothing writes to it afterward, so fromValue only reads it.
     */
    private static Map<String, HCIViaStatus> constants = new HashMap<String, HCIViaStatus>();

    static {
        for (HCIViaStatus c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIViaStatus(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIViaStatus fromValue(String value) {
        HCIViaStatus constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
