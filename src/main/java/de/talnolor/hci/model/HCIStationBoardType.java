/*
 * Enum of the two board kinds, departure or arrival. Each constant stores the same string Gson
 * uses through @SerializedName. A static block fills a lookup map from values() at class load, so
 * fromValue and toString convert in opposite directions.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Datentyp zur Spezifizierung der Abfahrten- oder Ankunftstafel.
 * Werte:
 *     DEP: Abfahrtstafel
 *     ARR: Ankunftstafel
 */

public enum HCIStationBoardType {

    @SerializedName("DEP") DEP("DEP"),
    @SerializedName("ARR") ARR("ARR");
    private final String value;
    private static Map<String, HCIStationBoardType> constants = new HashMap<String, HCIStationBoardType>();

    static {
        for (HCIStationBoardType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStationBoardType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Lookup is exact and case-sensitive: "ARR" yields ARR, while "arr" or null find no map entry
     * and throw IllegalArgumentException.
     */
    public static HCIStationBoardType fromValue(String value) {
        HCIStationBoardType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
