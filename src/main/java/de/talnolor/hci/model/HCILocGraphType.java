/*
 * Enum of two graph-type strings. Gson maps them through @SerializedName, toString returns the
 * string, and fromValue finds the constant in a static HashMap.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCILocGraphType {

    @SerializedName("RT_GRAPH")
    RT_GRAPH("RT_GRAPH"),
    @SerializedName("RT_CORRIDOR")
    RT_CORRIDOR("RT_CORRIDOR");
    private final String value;
    private static Map<String, HCILocGraphType> constants = new HashMap<String, HCILocGraphType>();

    static {
        for (HCILocGraphType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCILocGraphType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact match only: "RT_GRAPH" returns RT_GRAPH, while any other text, or null, throws
     * IllegalArgumentException with that value.
     */
    public static HCILocGraphType fromValue(String value) {
        HCILocGraphType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
