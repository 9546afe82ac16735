/*
 * Closed set of customer type codes used by HCITariffRequest. Each code maps to and from its wire
 * string through Gson's @SerializedName, through toString, and through fromValue, which uses a map
 * built once at class load.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCITariffCustomerType {

    @SerializedName("PK")
    PK("PK"),
    @SerializedName("KMU")
    KMU("KMU"),
    @SerializedName("GK")
    GK("GK");
    private final static Map<String, HCITariffCustomerType> CONSTANTS = new HashMap<String, HCITariffCustomerType>();

    static {
        for (HCITariffCustomerType c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    private HCITariffCustomerType(String value) {
        this.value = value;
    }

    public String toString() {
        return this.value;
    }

    /**
     * Looks the string up in the map, so "KMU" returns KMU. Anything not spelled exactly like a
     * constant, including null, throws IllegalArgumentException.
     */
    public static HCITariffCustomerType fromValue(String value) {
        HCITariffCustomerType constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
