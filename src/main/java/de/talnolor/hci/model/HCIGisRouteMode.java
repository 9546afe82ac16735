/*
 * Holds the four route-mode codes and converts between a code string and its constant by the same
 * scheme Gson applies through @SerializedName.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisRouteMode {

    @SerializedName("U") U("U"),
    @SerializedName("F") F("F"),
    @SerializedName("B") B("B"),
    @SerializedName("T") T("T");
    private final String value;
    private static Map<String, HCIGisRouteMode> constants = new HashMap<String, HCIGisRouteMode>();
    static {
        // The map is filled here rather than in the constructor because enum constants are built
        // before the static map field is initialized.
        for (HCIGisRouteMode c: values()) {
            constants.put(c.value, c);
        }
    }

    HCIGisRouteMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIGisRouteMode fromValue(String value) {
        HCIGisRouteMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

}
