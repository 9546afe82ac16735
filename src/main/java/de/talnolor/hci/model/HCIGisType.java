/*
 * Holds the seven GIS-type codes, with each constant's value equal to both its name and its
 * @SerializedName code.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisType {

    @SerializedName("U") U("U"),
    @SerializedName("F") F("F"),
    @SerializedName("B") B("B"),
    @SerializedName("P") P("P"),
    @SerializedName("K") K("K"),
    @SerializedName("T") T("T"),
    @SerializedName("TE") TE("TE");
    private final String value;
    private static Map<String, HCIGisType> constants = new HashMap<String, HCIGisType>();
    static {
        for (HCIGisType c: values()) {
            constants.put(c.value, c);
        }
    }

    HCIGisType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Returns the constant for an exact, case-sensitive code; an unknown code, or null, makes
     * HashMap.get return null and so raises IllegalArgumentException carrying that value.
     */
    public static HCIGisType fromValue(String value) {
        HCIGisType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

}
