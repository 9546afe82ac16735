/*
 * Enum of three mode strings, EXC, INC and BIT. Gson maps them through @SerializedName, toString
 * returns the string, and fromValue maps it back through a static HashMap.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocationFilterMode {

    @SerializedName("EXC")
    EXC("EXC"),
    @SerializedName("INC")
    INC("INC"),
    @SerializedName("BIT")
    BIT("BIT");
    private final String value;
    private static Map<String, HCILocationFilterMode> constants = new HashMap<String, HCILocationFilterMode>();

    static {
        for (HCILocationFilterMode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCILocationFilterMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * fromValue("INC") returns INC. Lowercase "inc", unknown text or null throws
     * IllegalArgumentException carrying that value.
     */
    public static HCILocationFilterMode fromValue(String value) {
        HCILocationFilterMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
