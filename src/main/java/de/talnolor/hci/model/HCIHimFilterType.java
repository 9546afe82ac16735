/*
 * Lists the eleven filter-type codes. Each constant stores its code and toString returns it, while
 * fromValue reverses that mapping through a map keyed by code, so toString and fromValue
 * round-trip for every constant.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * HCIHimFilterType
 * <p>
 * HIM filter type
 */
public enum HCIHimFilterType {
    @SerializedName("HIMID") HIMID("HIMID"),
    @SerializedName("PROD") PROD("PROD"),
    @SerializedName("TRAIN") TRAIN("TRAIN"),
    @SerializedName("ADMIN") ADMIN("ADMIN"),
    @SerializedName("OPR") OPR("OPR"),
    @SerializedName("CAT") CAT("CAT"),
    @SerializedName("LINE") LINE("LINE"),
    @SerializedName("EID") EID("EID"),
    @SerializedName("REG") REG("REG"),
    @SerializedName("CH") CH("CH"),
    @SerializedName("EVENT") EVENT("EVENT");
    private final String value;
    private static Map<String, HCIHimFilterType> constants = new HashMap<String, HCIHimFilterType>();
    static {
        // The map is filled after all constants exist; a duplicate code would overwrite the
        // earlier entry, so each value must stay unique for fromValue to reach every constant.
        for (HCIHimFilterType c: values()) {
            constants.put(c.value, c);
        }
    }
    
    HCIHimFilterType(String value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return this.value;
    }

    public static HCIHimFilterType fromValue(String value) {
        HCIHimFilterType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        }
        return constant;
    }

}
