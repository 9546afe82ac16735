/*
 * Lists the three filter-mode codes and converts between each code and its constant, through
 * @SerializedName for Gson and through the static lookup map for fromValue.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * HCIHimFilterMode
 * <p>
 * HIM filter mode
 */
public enum HCIHimFilterMode {

    @SerializedName("EXC") EXC("EXC"),
    @SerializedName("INC") INC("INC"),
    @SerializedName("BIT") BIT("BIT");
    private final String value;
    private static Map<String, HCIHimFilterMode> constants = new HashMap<String, HCIHimFilterMode>();
    static {
        for (HCIHimFilterMode c: values()) {
            constants.put(c.value, c);
        }
    }

    HCIHimFilterMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Matching is exact: lowercase "inc" is not found and throws IllegalArgumentException.
     */
    public static HCIHimFilterMode fromValue(String value) {
        HCIHimFilterMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

}
