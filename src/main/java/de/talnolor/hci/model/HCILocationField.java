/*
 * Enum of three one-letter codes, S, D and V. Gson maps them through @SerializedName, toString
 * returns the code, and fromValue resolves it through a HashMap built in the static block.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationField {

    @SerializedName("S")
    S("S"),
    @SerializedName("D")
    D("D"),
    @SerializedName("V")
    V("V");
    private final String value;
    private static Map<String, HCILocationField> constants = new HashMap<String, HCILocationField>();

    static {
        for (HCILocationField c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCILocationField(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * fromValue("D") returns D. Lowercase, unknown or null input throws IllegalArgumentException.
     */
    public static HCILocationField fromValue(String value) {
        HCILocationField constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
