/*
 * Engine and emission categories as Gson wire strings: a conventional entry and Euro 1 to 6
 * entries for each of three fuel families, plus one hybrid entry, twenty-two constants in all. For
 * each constant, the stored value, the @SerializedName and toString agree. fromValue reverses
 * toString through a map built when the class loads.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

@Since(1.11)
public enum HCIEcoVehicleEngine {

    /**
     * Constant names put an underscore before the digit (GAS_EURO_1) but the wire string does not
     * ("gas_euro1"). So name() and toString() differ, and only toString gives the wire form.
     */
    @SerializedName("gas_conv")
    GAS_CONV("gas_conv"),
    @SerializedName("gas_euro1")
    GAS_EURO_1("gas_euro1"),
    @SerializedName("gas_euro2")
    GAS_EURO_2("gas_euro2"),
    @SerializedName("gas_euro3")
    GAS_EURO_3("gas_euro3"),
    @SerializedName("gas_euro4")
    GAS_EURO_4("gas_euro4"),
    @SerializedName("gas_euro5")
    GAS_EURO_5("gas_euro5"),
    @SerializedName("gas_euro6")
    GAS_EURO_6("gas_euro6"),
    @SerializedName("diesel_conv")
    DIESEL_CONV("diesel_conv"),
    @SerializedName("diesel_euro1")
    DIESEL_EURO_1("diesel_euro1"),
    @SerializedName("diesel_euro2")
    DIESEL_EURO_2("diesel_euro2"),
    @SerializedName("diesel_euro3")
    DIESEL_EURO_3("diesel_euro3"),
    @SerializedName("diesel_euro4")
    DIESEL_EURO_4("diesel_euro4"),
    @SerializedName("diesel_euro5")
    DIESEL_EURO_5("diesel_euro5"),
    @SerializedName("diesel_euro6")
    DIESEL_EURO_6("diesel_euro6"),
    @SerializedName("lpg_conv")
    LPG_CONV("lpg_conv"),
    @SerializedName("lpg_euro1")
    LPG_EURO_1("lpg_euro1"),
    @SerializedName("lpg_euro2")
    LPG_EURO_2("lpg_euro2"),
    @SerializedName("lpg_euro3")
    LPG_EURO_3("lpg_euro3"),
    @SerializedName("lpg_euro4")
    LPG_EURO_4("lpg_euro4"),
    @SerializedName("lpg_euro5")
    LPG_EURO_5("lpg_euro5"),
    @SerializedName("lpg_euro6")
    LPG_EURO_6("lpg_euro6"),
    @SerializedName("hybrid")
    HYBRID("hybrid");
    /**
     * Keyed by wire string. If two constants ever shared a value, the later put would overwrite
     * the earlier, and fromValue could no longer return the first.
     */
    private final static Map<String, HCIEcoVehicleEngine> CONSTANTS = new HashMap<String, HCIEcoVehicleEngine>();

    static {
        for (HCIEcoVehicleEngine c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIEcoVehicleEngine(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Example: fromValue("diesel_euro4") returns DIESEL_EURO_4. fromValue("DIESEL_EURO_4") throws
     * IllegalArgumentException with that text as its message, because the keys are the lowercase
     * wire strings and not the constant names.
     */
    public static HCIEcoVehicleEngine fromValue(String value) {
        HCIEcoVehicleEngine constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
