/*
 * Maps three one-letter strings to enum constants, both through Gson's SerializedName and through
 * fromValue and toString.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIShapeType {

    @SerializedName("U") U("U"), @SerializedName("R") R("R"), @SerializedName("C") C("C");

        private final String value;
    /**
     * Filled once after all constants exist; the constructor cannot add to it because this static
     * field is still null while the constants are built.
     */
    private static Map<String, de.talnolor.hci.model.HCIShapeType> constants = new HashMap<String, de.talnolor.hci.model.HCIShapeType> ();

    static {
        for (de.talnolor.hci.model.HCIShapeType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCIShapeType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * The lookup is exact and case-sensitive: "R" returns R, while "r" or null finds nothing and
     * throws IllegalArgumentException.
     */
    public static de.talnolor.hci.model.HCIShapeType fromValue(String value) {
        de.talnolor.hci.model.HCIShapeType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
