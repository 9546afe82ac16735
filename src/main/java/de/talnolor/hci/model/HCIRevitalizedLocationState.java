/*
 * Three state codes for HCIRevitalizedLocation, each written and read as the same two-letter
 * string as its constant name; the Since marker ties the type to version 1.11.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

/**
 * Ortszustand
 *
 */
@Since(1.11)
public enum HCIRevitalizedLocationState {


    @SerializedName("VA")
    VA("VA"),

    @SerializedName("UP")
    UP("UP"),

    @SerializedName("BR")
    BR("BR");


    private static final Map<String, HCIRevitalizedLocationState> constants = new HashMap<String, HCIRevitalizedLocationState>();
    private final String value;

    static {
        for (HCIRevitalizedLocationState c: HCIRevitalizedLocationState.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRevitalizedLocationState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Maps "VA", "UP" or "BR" back to its constant; any other string or null raises
     * IllegalArgumentException carrying that input.
     */
    public static HCIRevitalizedLocationState fromValue(String value) {
        HCIRevitalizedLocationState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
