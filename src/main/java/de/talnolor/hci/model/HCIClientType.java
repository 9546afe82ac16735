/*
 * Enum of client type codes, mapped to and from JSON by Gson and from strings by fromValue,
 * including a constant for the empty string.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIClientType {

    /**
     * __EMPTY__ holds the empty string, so fromValue("") and an empty JSON value resolve to it
     * instead of failing, while null still throws in fromValue.
     */
    @SerializedName("")
    __EMPTY__(""),
    @SerializedName("WEB")
    WEB("WEB"),
    @SerializedName("AND")
    AND("AND"),
    @SerializedName("IPH")
    IPH("IPH"),
    @SerializedName("IPA")
    IPA("IPA"),
    @SerializedName("WPH")
    WPH("WPH"),
    @SerializedName("BB")
    BB("BB"),
    @SerializedName("API")
    API("API"),
    @SerializedName("HIM")
    HIM("HIM");
    private final String value;
    private static Map<String, HCIClientType> constants = new HashMap<String, HCIClientType>();

    static {
        for (HCIClientType c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIClientType(String value) {
        this.value = value;
    }

    /**
     * For __EMPTY__, toString returns an empty string, not the constant's name.
     */
    @Override
    public String toString() {
        return this.value;
    }

    public static HCIClientType fromValue(String value) {
        HCIClientType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
