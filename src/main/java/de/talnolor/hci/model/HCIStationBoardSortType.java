package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Datentyp zur Angabe der Sortierung der Abfahrtstafel.
 * Werte:
 *     PT: nach Plan-Abfahrtszeit
 *     RT: nach Standort-Abfahrtszeit
 *     EVAID: nach der EVA-Nummer der jeweiligen Folgehaltestelle (Hinweis: in der EVA-Nummer steckt eine Sortierung der Haltestellen-Namen)
 */

public enum HCIStationBoardSortType {

    /**
     * Each constant's constructor string must equal its SerializedName so that fromValue and
     * toString agree with the JSON form.
     */
    @SerializedName("PT") PT("PT"),
    @SerializedName("RT") RT("RT"),
    @SerializedName("EVAID") EVAID("EVAID");
    private final String value;
    private static Map<String, HCIStationBoardSortType> constants = new HashMap<String, HCIStationBoardSortType>();

    static {
        for (HCIStationBoardSortType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIStationBoardSortType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup; "pt", an unknown string or null all throw
     * IllegalArgumentException.
     */
    public static HCIStationBoardSortType fromValue(String value) {
        HCIStationBoardSortType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
