package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.HashMap;
import java.util.Map;

/**
 * Flags.
 * Werte:
 *     AF: Umsteigepflicht
 *     CF: Fahrradmitnahme
 *     DF: Direktverbindung
 *     DV: Ausgang verkuerzt
 *     OF: Ausgang definiert
 *     PF: Rollstuhl
 *     ANSF: Nutze ANSI-Format (Default: ANSI-2-UNICODE)
 *     ALLATTRF: Gibt alle Attribute in der Verbindungsbeobachtungsauskunft zurueck.
 *     REQATTRF: nutze Bedingungsfeld aus Requestblock (ToDo)
 *     FTF: Fahrtartfilter aktiviert
 *     FTFS: abhaengig von Fahrtart Standort verfuegbar
 *     FTFP: abhaengig von Fahrtart Ausgang verfuegbar
 */

@Since(1.11)
public enum HCISubscrMonitorFlags {

    /**
     * Flags are separate constants held in a List in HCISubscrCon, not bits; combine them by
     * listing several.
     */
    @SerializedName("AF") AF("AF"),
    @SerializedName("CF") CF("CF"),
    @SerializedName("DF") DF("DF"),
    @SerializedName("DV") DV("DV"),
    @SerializedName("OF") OF("OF"),
    @SerializedName("PF") PF("PF"),
    /**
     * ANSF is an ordinary constant here; any format switch it triggers happens outside this enum.
     */
    @SerializedName("ANSF") ANSF("ANSF"),
    @SerializedName("ALLATTRF") ALLATTRF("ALLATTRF"),
    @SerializedName("REQATTRF") REQATTRF("REQATTRF"),
    @SerializedName("FTF") FTF("FTF"),
    @SerializedName("FTFS") FTFS("FTFS"),
    @SerializedName("FTFP") FTFP("FTFP");
    private final String value;
    private static Map<String, HCISubscrMonitorFlags> constants = new HashMap<String, HCISubscrMonitorFlags>();

    static {
        for (HCISubscrMonitorFlags c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrMonitorFlags(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Each flag is looked up by its exact string; "af" or a combined string like "AF,CF" throws
     * IllegalArgumentException.
     */
    public static HCISubscrMonitorFlags fromValue(String value) {
        HCISubscrMonitorFlags constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
