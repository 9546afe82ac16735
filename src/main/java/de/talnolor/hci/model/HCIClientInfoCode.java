/*
 * Enum of three info codes, OK, VH and VD, that Gson maps by their own names and that fromValue
 * maps back from strings.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIClientInfoCode {

    @SerializedName("OK")
    OK("OK"),
    @SerializedName("VH")
    VH("VH"),
    @SerializedName("VD")
    VD("VD");
    private final String value;
    private static Map<String, HCIClientInfoCode> constants = new HashMap<String, HCIClientInfoCode>();

    static {
        for (HCIClientInfoCode c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIClientInfoCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Only an exact match returns a constant. Lowercase input such as "ok" and null both throw
     * IllegalArgumentException.
     */
    public static HCIClientInfoCode fromValue(String value) {
        HCIClientInfoCode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
