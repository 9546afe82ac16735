/*
 * Enum of two load levels, avg and full, spelled in lower case on the wire and in the lookup map.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

@Since(1.11)
public enum HCIEcoPTLoad {

    @SerializedName("avg")
    AVG("avg"),

    @SerializedName("full")
    FULL("full");
    private final String value;
    private static Map<String, HCIEcoPTLoad> constants = new HashMap<String, HCIEcoPTLoad>();

    static {
        for (HCIEcoPTLoad c : HCIEcoPTLoad.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIEcoPTLoad(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * fromValue("full") returns FULL, while fromValue("FULL") or null throws
     * IllegalArgumentException, since the lookup is on the lower-case value.
     */
    public static HCIEcoPTLoad fromValue(String value) {
        HCIEcoPTLoad constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
