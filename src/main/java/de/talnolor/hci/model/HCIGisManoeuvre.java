/*
 * Twenty-eight manoeuvre codes of two or three capital letters. Gson maps each one by
 * @SerializedName, and code that handles raw strings uses toString and fromValue over a lookup map
 * filled when the class loads. Constant names equal their strings, so name() and toString() give
 * the same text.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIGisManoeuvre {

    @SerializedName("NO")
    NO("NO"),
    @SerializedName("FR")
    FR("FR"),
    @SerializedName("TO")
    TO("TO"),
    @SerializedName("ON")
    ON("ON"),
    @SerializedName("LE")
    LE("LE"),
    @SerializedName("RI")
    RI("RI"),
    @SerializedName("KL")
    KL("KL"),
    @SerializedName("KR")
    KR("KR"),
    @SerializedName("HL")
    HL("HL"),
    @SerializedName("HR")
    HR("HR"),
    @SerializedName("KHL")
    KHL("KHL"),
    @SerializedName("KHR")
    KHR("KHR"),
    @SerializedName("SL")
    SL("SL"),
    @SerializedName("SR")
    SR("SR"),
    @SerializedName("KSL")
    KSL("KSL"),
    @SerializedName("KSR")
    KSR("KSR"),
    @SerializedName("ST")
    ST("ST"),
    @SerializedName("UT")
    UT("UT"),
    @SerializedName("EN")
    EN("EN"),
    @SerializedName("LV")
    LV("LV"),
    @SerializedName("ER")
    ER("ER"),
    @SerializedName("SIR")
    SIR("SIR"),
    @SerializedName("LR")
    LR("LR"),
    @SerializedName("EF")
    EF("EF"),
    @SerializedName("LF")
    LF("LF"),
    @SerializedName("CH")
    CH("CH"),
    @SerializedName("CIF")
    CIF("CIF"),
    @SerializedName("COF")
    COF("COF");
    /**
     * Populated by the static block rather than the constructor. Constants are created before this
     * static field is initialized, so a put from the constructor would hit a null map.
     */
    private final static Map<String, HCIGisManoeuvre> CONSTANTS = new HashMap<String, HCIGisManoeuvre>();

    static {
        for (HCIGisManoeuvre c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    /**
     * Set once at construction and final, so the map built from it stays valid for the life of the
     * class.
     */
    private final String value;

    HCIGisManoeuvre(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Any miss throws IllegalArgumentException, including null, which HashMap accepts as a key but
     * finds no entry for. For example, fromValue("ON") returns ON and fromValue("on") throws.
     */
    public static HCIGisManoeuvre fromValue(String value) {
        HCIGisManoeuvre constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
