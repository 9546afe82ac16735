/*
 * Enum of error codes as Gson reads them via @SerializedName. toString and fromValue use the same
 * strings, so toString gives the wire code.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCICoreError {

    @SerializedName("OK")
    OK("OK"),

    @SerializedName("NULLPTR")
    NULLPTR("NULLPTR"),

    @SerializedName("MEMORY")
    MEMORY("MEMORY"),

    @SerializedName("PARSE")
    PARSE("PARSE"),

    @SerializedName("VERSION")
    VERSION("VERSION"),

    @SerializedName("AUTH")
    AUTH("AUTH"),

    @SerializedName("WRITE")
    WRITE("WRITE"),

    @SerializedName("ERROR")
    ERROR("ERROR"),

    @SerializedName("CLIENTVERSION")
    CLIENTVERSION("CLIENTVERSION");
    private final String value;
    private static Map<String, HCICoreError> constants = new HashMap<String, HCICoreError>();

    static {
        for (HCICoreError c : HCICoreError.values()) {
            constants.put(c.value, c);
        }
    }

    private HCICoreError(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Unknown codes throw IllegalArgumentException with the code as message. A caller expecting a
     * code this enum does not list must catch it, because there is no fallback constant.
     */
    public static HCICoreError fromValue(String value) {
        HCICoreError constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
