/*
 * Two-valued switch for realtime data in a request, whose wire strings equal the constant names,
 * so toString and name() give the same text here.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Mögliche Werte des Steuerungsparameters für Realtime-Daten.
 *
 */
public enum HCIRTMode {

    /**
     * Keine Realtime-Daten verwenden
     *
     */
    @SerializedName("OFF")
    OFF("OFF"),

    /**
     * Realtime gemäß der Server-Konfiguration
     *
     */
    @SerializedName("SERVER_DEFAULT")
    SERVER_DEFAULT("SERVER_DEFAULT");

    private static final Map<String, HCIRTMode> constants = new HashMap<String, HCIRTMode>();
    private final String value;

    static {
        for (HCIRTMode c: HCIRTMode.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIRTMode(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Resolves "OFF" or "SERVER_DEFAULT" exactly; any other text, lower-case spellings included,
     * or null throws IllegalArgumentException.
     */
    public static HCIRTMode fromValue(String value) {
        HCIRTMode constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
