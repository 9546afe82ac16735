/*
 * Five vehicle-class constants, each holding the exact lowercase string Gson writes for it via
 * @SerializedName. toString returns that string, and fromValue maps it back through a table filled
 * once when the class loads.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

@Since(1.11)
public enum HCIEcoVehicleClass {

    @SerializedName("small")
    SMALL("small"),
    @SerializedName("low")
    LOW("low"),
    @SerializedName("medium")
    MEDIUM("medium"),
    @SerializedName("high")
    HIGH("high"),
    @SerializedName("super")
    SUPER("super");
    /**
     * This map is filled in the static block below and not in the constructor. Enum constants are
     * built before this static field is assigned, so a put from the constructor would hit a null
     * map.
     */
    private final static Map<String, HCIEcoVehicleClass> CONSTANTS = new HashMap<String, HCIEcoVehicleClass>();

    static {
        for (HCIEcoVehicleClass c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIEcoVehicleClass(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive. "Small" throws IllegalArgumentException carrying the
     * input as its message, and so does null, which HashMap accepts as a key but finds no entry
     * for.
     */
    public static HCIEcoVehicleClass fromValue(String value) {
        HCIEcoVehicleClass constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
