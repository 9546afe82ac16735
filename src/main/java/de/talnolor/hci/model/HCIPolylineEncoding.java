/*
 * Lists the polyline coding formats a request can ask for, each keyed by its short wire code,
 * which toString returns and fromValue resolves back to a constant.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Art der Code-Formatierung für die Polylines.
 *
 */
public enum HCIPolylineEncoding {

    /**
     * Jede Koordinate in eigener Zeile (Default)
     *
     */
    @SerializedName("N")
    N("N"),

    /**
     * Delta-Encoding-Algorithmus
     *
     */
    @SerializedName("DLT")
    DLT("DLT"),

    /**
     * Google-Polyline-Algorithmus
     *
     */
    @SerializedName("GPA")
    GPA("GPA");

    private static final Map<String, HCIPolylineEncoding> constants = new HashMap<String, HCIPolylineEncoding>();
    private final String value;

    static {
        // Each code is stored once; since N, DLT and GPA are distinct, the map ends up with
        // exactly three entries.
        for (HCIPolylineEncoding c: HCIPolylineEncoding.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPolylineEncoding(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Unknown codes and null throw IllegalArgumentException instead of falling back to N.
     */
    public static HCIPolylineEncoding fromValue(String value) {
        HCIPolylineEncoding constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
