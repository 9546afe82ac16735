/*
 * Enum of lower-case feeder modes. JSON and lookup both use the lower-case strings, so the
 * upper-case constant names never appear on the wire.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

/**
 * Gson skips this type in both directions when its configured version is below 1.11, as it does
 * for HCIEcoParams, which holds a field of this type.
 */
@Since(1.11)
public enum HCIEcoFlightFeeder {

    @SerializedName("car")
    CAR("car"),

    @SerializedName("train")
    TRAIN("train"),

    @SerializedName("both")
    BOTH("both");
    private final String value;
    private static Map<String, HCIEcoFlightFeeder> constants = new HashMap<String, HCIEcoFlightFeeder>();

    static {
        for (HCIEcoFlightFeeder c : HCIEcoFlightFeeder.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIEcoFlightFeeder(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIEcoFlightFeeder fromValue(String value) {
        HCIEcoFlightFeeder constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
