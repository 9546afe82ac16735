/*
 * Enum of four status codes whose Gson wire names and string values are identical. fromValue maps
 * a string back through a lookup table built at class load and rejects anything unknown.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIAntiViaStatus {

    @SerializedName("NPAVM")
    NPAVM("NPAVM"),
    @SerializedName("NPAVO")
    NPAVO("NPAVO"),
    @SerializedName("NCAVM")
    NCAVM("NCAVM"),
    @SerializedName("NCAVO")
    NCAVO("NCAVO");
    private final String value;
    private static Map<String, HCIAntiViaStatus> constants = new HashMap<String, HCIAntiViaStatus>();

    static {
        for (HCIAntiViaStatus c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIAntiViaStatus(String value) {
        this.value = value;
    }

    /**
     * toString yields the wire string, so string concatenation and logging print the same text
     * Gson writes.
     */
    @Override
    public String toString() {
        return this.value;
    }

    public static HCIAntiViaStatus fromValue(String value) {
        HCIAntiViaStatus constant = constants.get(value);
        // Matching is exact and case-sensitive. For example, fromValue("npavm") or fromValue(null)
        // finds no entry and throws, with the given value as the message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
