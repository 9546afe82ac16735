/*
 * Defines eighteen string-coded filter types, each serialized by Gson under the same text it keeps
 * as value; toString returns that text and fromValue maps it back through a map filled once at
 * class load.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyFilterType {

    @SerializedName("PROD")
    PROD("PROD"),
    @SerializedName("ATTR")
    ATTR("ATTR"),
    @SerializedName("ATTRF")
    ATTRF("ATTRF"),
    @SerializedName("ATTRL")
    ATTRL("ATTRL"),
    @SerializedName("ATTRJ")
    ATTRJ("ATTRJ"),
    @SerializedName("OP")
    OP("OP"),
    @SerializedName("META")
    META("META"),
    @SerializedName("BC")
    BC("BC"),
    @SerializedName("SLEEP")
    SLEEP("SLEEP"),
    @SerializedName("COUCH")
    COUCH("COUCH"),
    @SerializedName("STATIONS")
    STATIONS("STATIONS"),
    @SerializedName("INFOTEXTS")
    INFOTEXTS("INFOTEXTS"),
    @SerializedName("CAT")
    CAT("CAT"),
    @SerializedName("UIC")
    UIC("UIC"),
    @SerializedName("ADM")
    ADM("ADM"),
    @SerializedName("PID")
    PID("PID"),
    @SerializedName("JID")
    JID("JID"),
    @SerializedName("LID")
    LID("LID");

    private static Map<String, HCIJourneyFilterType> constants = new HashMap<String, HCIJourneyFilterType>();
    private final String value;

    private HCIJourneyFilterType(String value) {
        this.value = value;
    }

    static {
        // The map's initializer comes earlier in source order, so it already exists here; new
        // constants register automatically, but a duplicate value would overwrite the earlier
        // entry.
        for (HCIJourneyFilterType c : values()) {
            constants.put(c.value, c);
        }
    }

    public String toString() {
        return this.value;
    }

    public static HCIJourneyFilterType fromValue(String value) {
        HCIJourneyFilterType constant = constants.get(value);
        // Unknown text such as "prod" or null throws IllegalArgumentException carrying the input.
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
