/*
 * Defines five string-coded constants that Gson reads and writes by name, with fromValue turning
 * the same text back into a constant through a static lookup map.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyProgType {

    @SerializedName("PROGNOSED")
    PROGNOSED("PROGNOSED"),
    @SerializedName("MANUAL")
    MANUAL("MANUAL"),
    @SerializedName("REPORTED")
    REPORTED("REPORTED"),
    @SerializedName("CORRECTED")
    CORRECTED("CORRECTED"),
    @SerializedName("CALCULATED")
    CALCULATED("CALCULATED");

    private static Map<String, HCIJourneyProgType> constants = new HashMap<String, HCIJourneyProgType>();
    private final String value;

    private HCIJourneyProgType(String value) {
        this.value = value;
    }

    static {
        for (HCIJourneyProgType c : values()) {
            constants.put(c.value, c);
        }
    }

    /**
     * The stored text equals the constant's name, so toString and fromValue round-trip:
     * fromValue(MANUAL.toString()) yields MANUAL.
     */
    public String toString() {
        return this.value;
    }

    public static HCIJourneyProgType fromValue(String value) {
        HCIJourneyProgType constant = constants.get(value);
        // No match, including lowercase text or null, throws with the input as message.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
