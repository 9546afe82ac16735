/*
 * Filter-type codes for Gson: three single letters and two PRM_ words. For every constant, name(),
 * toString() and the serialized string are the same text.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisFilterType {

    @SerializedName("U")
    U("U"),
    @SerializedName("P")
    P("P"),
    @SerializedName("M")
    M("M"),
    @SerializedName("PRM_PRESELECT")
    PRM_PRESELECT("PRM_PRESELECT"),
    @SerializedName("PRM_NONE")
    PRM_NONE("PRM_NONE");
    private final static Map<String, HCIGisFilterType> CONSTANTS = new HashMap<String, HCIGisFilterType>();

    static {
        for (HCIGisFilterType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIGisFilterType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact-match lookup: only the five listed strings succeed. "prm_none" or null throws
     * IllegalArgumentException carrying the input as its message. HCIGisFilter uses U as its
     * default.
     */
    public static HCIGisFilterType fromValue(String value) {
        HCIGisFilterType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
