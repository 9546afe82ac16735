/*
 * Enum of five authentication type codes, each serialized by Gson under its own name and
 * convertible back from that string with fromValue.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIAuthType {

    @SerializedName("OFF")
    OFF("OFF"),
    @SerializedName("CIP")
    CIP("CIP"),
    @SerializedName("AID")
    AID("AID"),
    @SerializedName("USER")
    USER("USER"),
    @SerializedName("HASH")
    HASH("HASH");
    private final String value;
    private static Map<String, HCIAuthType> constants = new HashMap<String, HCIAuthType>();

    static {
        // The map is keyed by the value strings, not the constant names, although here the two
        // coincide.
        for (HCIAuthType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIAuthType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIAuthType fromValue(String value) {
        HCIAuthType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
