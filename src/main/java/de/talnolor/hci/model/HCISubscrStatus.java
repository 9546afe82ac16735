/*
 * Fixed set of subscription status values, each tied to the exact string that Gson reads and
 * writes through @SerializedName. A lookup map is built once at class load, and fromValue uses it
 * to turn a wire string back into a constant. toString returns that same string, so the two
 * round-trip.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrStatus {

    @SerializedName("NONE")
    NONE("NONE"),
    @SerializedName("INVALID")
    INVALID("INVALID"),
    @SerializedName("ACTIVE")
    ACTIVE("ACTIVE"),
    @SerializedName("MONITORING")
    MONITORING("MONITORING"),
    @SerializedName("EXPIRED")
    EXPIRED("EXPIRED"),
    @SerializedName("DEACTIVATED_BY_USER")
    DEACTIVATED_BY_USER("DEACTIVATED_BY_USER"),
    @SerializedName("NOT_MATCHING")
    NOT_MATCHING("NOT_MATCHING");
    /**
     * The static block below fills this map. The enum constants are created before this
     * initializer runs, so values() is already complete when the loop reads it.
     */
    private final static Map<String, HCISubscrStatus> CONSTANTS = new HashMap<String, HCISubscrStatus>();

    static {
        for (HCISubscrStatus c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCISubscrStatus(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive: "ACTIVE" gives ACTIVE. "active", an unknown string
     * or null finds no entry and throws IllegalArgumentException with that input as its message.
     */
    public static HCISubscrStatus fromValue(String value) {
        HCISubscrStatus constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
