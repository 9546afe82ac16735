/*
 * Maps each road-type code read from or written to JSON onto an enum constant. Gson uses the
 * @SerializedName codes, fromValue looks codes up in a static map built once from values(), and
 * toString returns the same code for the reverse direction.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisRoadType {
    @SerializedName("U") U("U"),
    @SerializedName("M") M("M"),
    @SerializedName("H") H("H"),
    @SerializedName("T") T("T"),
    /**
     * The constant name differs from its code, so fromValue("T4L") returns T_4_L but
     * fromValue("T_4_L") throws.
     */
    @SerializedName("T4L") T_4_L("T4L"),
    @SerializedName("T2L") T_2_L("T2L"),
    @SerializedName("TR") TR("TR"),
    @SerializedName("NT") NT("NT"),
    @SerializedName("CT") CT("CT"),
    @SerializedName("R") R("R"),
    @SerializedName("B") B("B"),
    @SerializedName("CW") CW("CW"),
    @SerializedName("C") C("C"),
    @SerializedName("W") W("W"),
    @SerializedName("F") F("F");
    private final String value;
    private static Map<String, HCIGisRoadType> constants = new HashMap<String, HCIGisRoadType>();
    static {
        for (HCIGisRoadType c: values()) {
            constants.put(c.value, c);
        }
    }

    HCIGisRoadType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIGisRoadType fromValue(String value) {
        HCIGisRoadType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

}
