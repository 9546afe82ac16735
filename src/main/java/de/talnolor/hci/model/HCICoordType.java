/*
 * Enum of coordinate types in which the Java constant WGS_84 differs from its wire spelling WGS84,
 * which both @SerializedName and the value string carry.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCICoordType {

    @SerializedName("WGS84")
    WGS_84("WGS84"),

    @SerializedName("PLANAR")
    PLANAR("PLANAR"),

    @SerializedName("HAFASGEO")
    HAFASGEO("HAFASGEO");
    private final String value;
    private static Map<String, HCICoordType> constants = new HashMap<String, HCICoordType>();

    static {
        for (HCICoordType c : HCICoordType.values()) {
            constants.put(c.value, c);
        }
    }

    private HCICoordType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * fromValue("WGS84") returns WGS_84, while fromValue("WGS_84") throws
     * IllegalArgumentException, because the map is keyed on value, not on name().
     */
    public static HCICoordType fromValue(String value) {
        HCICoordType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
