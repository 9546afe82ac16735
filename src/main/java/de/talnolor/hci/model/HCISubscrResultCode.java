/*
 * Two-valued result code, OK or ERROR, serialized by Gson under the same strings. fromValue
 * reverses toString through a map filled once from values().
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCISubscrResultCode {

    @SerializedName("OK") OK("OK"),
    @SerializedName("ERROR") ERROR("ERROR");
    private final String value;
    private static Map<String, HCISubscrResultCode> constants = new HashMap<String, HCISubscrResultCode>();

    static {
        for (HCISubscrResultCode c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrResultCode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * "ERROR" returns ERROR, but any other text, including lowercase "error", throws
     * IllegalArgumentException with the rejected text as its message.
     */
    public static HCISubscrResultCode fromValue(String value) {
        HCISubscrResultCode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
