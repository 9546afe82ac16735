/*
 * Three reference types, FS, F and T, each bound to its wire string for Gson. fromValue maps that
 * string back to the constant, and toString returns the same string.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffRefType {

    @SerializedName("FS")
    FS("FS"),
    @SerializedName("F")
    F("F"),
    @SerializedName("T")
    T("T");

    /**
     * The static block fills this map after the constants exist. A duplicate value would replace
     * the earlier entry through put, but the three values here are distinct.
     */
    private final static Map<String, de.talnolor.hci.model.HCITariffRefType> CONSTANTS = new HashMap<String, de.talnolor.hci.model.HCITariffRefType>();

    static {
        for (de.talnolor.hci.model.HCITariffRefType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffRefType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Returns the constant on an exact match, for example "FS" gives FS. "fs", other text or null
     * throws IllegalArgumentException.
     */
    public static HCITariffRefType fromValue(String value) {
        HCITariffRefType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
