/*
 * Defines four one-letter status codes that Gson reads and writes by name; fromValue maps the same
 * letter back to its constant through a map filled at class load.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyStatus {

    @SerializedName("P")
    P("P"),
    @SerializedName("R")
    R("R"),
    @SerializedName("A")
    A("A"),
    @SerializedName("S")
    S("S");

    private static Map<String, HCIJourneyStatus> constants = new HashMap<String, HCIJourneyStatus>();
    private final String value;

    private HCIJourneyStatus(String value) {
        this.value = value;
    }

    static {
        for (HCIJourneyStatus c : values()) {
            constants.put(c.value, c);
        }
    }

    public String toString() {
        return this.value;
    }

    public static HCIJourneyStatus fromValue(String value) {
        HCIJourneyStatus constant = constants.get(value);
        // Only the exact uppercase letters match; "p", "X" or null throws IllegalArgumentException
        // with the input as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
