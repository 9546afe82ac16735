/*
 * Status values OK, NA and OFF, used by both HCITariffResult and HCITariffFareSet. Each is bound
 * to its wire string for Gson, and fromValue and toString convert between the constant and the
 * string.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffStatusCode {

    @SerializedName("OK")
    OK("OK"),
    @SerializedName("NA")
    NA("NA"),
    @SerializedName("OFF")
    OFF("OFF");
    private final static Map<String, de.talnolor.hci.model.HCITariffStatusCode> CONSTANTS = new HashMap<String, de.talnolor.hci.model.HCITariffStatusCode>();

    static {
        for (de.talnolor.hci.model.HCITariffStatusCode c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffStatusCode(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup in the map built at class load. "OFF" returns OFF, while null
     * or an unknown string throws IllegalArgumentException with that input as its message.
     */
    public static HCITariffStatusCode fromValue(String value) {
        HCITariffStatusCode constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }
}
