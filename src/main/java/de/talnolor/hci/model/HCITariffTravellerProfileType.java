/*
 * Traveller profile types E, K and B, each tied to its wire string. Gson writes and reads that
 * string, and fromValue maps it back to the constant.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffTravellerProfileType {

    @SerializedName("E")
    E("E"),
    @SerializedName("K")
    K("K"),
    @SerializedName("B")
    B("B");
    /**
     * Built in the static block from values(). Lookups use the exact string, so the keys are "E",
     * "K" and "B".
     */
    private final static Map<String, HCITariffTravellerProfileType> CONSTANTS = new HashMap<String, HCITariffTravellerProfileType>();

    static {
        for (HCITariffTravellerProfileType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffTravellerProfileType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Returns E for "E". "e", an unknown string or null matches nothing and throws
     * IllegalArgumentException.
     */
    public static HCITariffTravellerProfileType fromValue(String value) {
        HCITariffTravellerProfileType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
