/*
 * Enum of single-letter subscription states, mapped by Gson through @SerializedName and by
 * fromValue through a map keyed on the same letters.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIConSubscriptionState {
    @SerializedName("U")
    U("U"),

    @SerializedName("F")
    F("F"),

    @SerializedName("P")
    P("P"),

    @SerializedName("N")
    N("N");
    private final String value;
    private static Map<String, HCIConSubscriptionState> constants = new HashMap<String, HCIConSubscriptionState>();

    static {
        for (HCIConSubscriptionState c : HCIConSubscriptionState.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIConSubscriptionState(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    public static HCIConSubscriptionState fromValue(String value) {
        HCIConSubscriptionState constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
