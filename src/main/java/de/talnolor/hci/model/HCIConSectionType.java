/*
 * Enum of section types whose JSON spelling is given twice: by @SerializedName, which Gson uses,
 * and by the value string, which toString returns and fromValue looks up. The two must be kept
 * equal when a constant is added or renamed.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConSectionType {

    @SerializedName("HIDE")
    HIDE("HIDE"),

    @SerializedName("JNY")
    JNY("JNY"),

    @SerializedName("WALK")
    WALK("WALK"),

    @SerializedName("BIKE")
    BIKE("BIKE"),

    @SerializedName("KISS")
    KISS("KISS"),

    @SerializedName("PARK")
    PARK("PARK"),

    @SerializedName("TAXI")
    TAXI("TAXI"),

    @SerializedName("TRSF")
    TRSF("TRSF"),

    @SerializedName("DEVI")
    DEVI("DEVI"),

    @SerializedName("TETA")
    TETA("TETA");
    private final String value;
    private static Map<String, HCIConSectionType> constants = new HashMap<String, HCIConSectionType>();

    static {
        for (HCIConSectionType s : values()) {
            constants.put(s.value, s);
        }
    }

    private HCIConSectionType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Exact, case-sensitive lookup: fromValue("WALK") gives WALK, while "walk", an unknown string
     * or null all throw IllegalArgumentException.
     */
    public static HCIConSectionType fromValue(String value) {
        HCIConSectionType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
