/*
 * Enum of five one-letter node-type codes. Gson maps them through @SerializedName, toString
 * returns the code, and fromValue looks it up in a HashMap that the static block fills.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIJourneyTreeNodeType {

    @SerializedName("U")
    U("U"),
    @SerializedName("P")
    P("P"),
    @SerializedName("C")
    C("C"),
    @SerializedName("O")
    O("O"),
    @SerializedName("L")
    L("L");
    private final String value;
    private static Map<String, HCIJourneyTreeNodeType> constants = new HashMap<String, HCIJourneyTreeNodeType>();

    static {
        for (HCIJourneyTreeNodeType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIJourneyTreeNodeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * fromValue("P") returns P. Lowercase, unknown or null input throws IllegalArgumentException.
     */
    public static HCIJourneyTreeNodeType fromValue(String value) {
        HCIJourneyTreeNodeType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
