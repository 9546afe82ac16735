/*
 * Maps the five text-style codes between strings and constants. Each constant keeps its wire
 * string, which a static block copies into a lookup map at class load. fromValue reads that map,
 * and toString returns the stored string.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Datentyp zur Definition eines HTML-Zeichenstils fÃ¼r Teilstrings:
 *    B:   Â´FettÂ´
 *    I:   Â´KursivÂ´
 *    BI:  Â´Fett und KursivÂ´
 *    N:   Â´NormalÂ´
 *    U:   Â´UnterstrichenÂ´
 */

public enum HCIStyleType {

    @SerializedName("U") U("U"),
    @SerializedName("N") N("N"),
    @SerializedName("B") B("B"),
    @SerializedName("I") I("I"),
    @SerializedName("BI") BI("BI");
    private final String value;
    private static Map<String, HCIStyleType> constants = new HashMap<String, HCIStyleType>();

    static {
        for (HCIStyleType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStyleType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Codes are matched whole, not letter by letter: "BI" finds the BI constant rather than
     * combining B and I, and "IB" throws IllegalArgumentException.
     */
    public static HCIStyleType fromValue(String value) {
        HCIStyleType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
