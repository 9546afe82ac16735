/*
 * Enum of client identifier codes that Gson reads and writes through @SerializedName, with
 * fromValue giving the same string-to-constant mapping for code that handles raw strings. Each
 * constant's value is the exact wire string, which for most constants equals its name.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIClientId {

    @SerializedName("TALNOLOR")
    TALNOLOR("TALNOLOR"),
    @SerializedName("ARRIVA")
    ARRIVA("ARRIVA"),
    @SerializedName("BVG")
    BVG("BVG"),
    @SerializedName("DB")
    DB("DB"),
    @SerializedName("DK")
    DK("DK"),
    @SerializedName("DSB")
    DSB("DSB"),
    @SerializedName("IRISHRAIL")
    IRISHRAIL("IRISHRAIL"),
    @SerializedName("JTMT")
    JTMT("JTMT"),
    @SerializedName("NAHSH")
    NAHSH("NAHSH"),
    @SerializedName("NOKIA")
    NOKIA("NOKIA"),
    @SerializedName("NRI")
    NRI("NRI"),
    @SerializedName("NSB")
    NSB("NSB"),
    @SerializedName("NVV")
    NVV("NVV"),
    @SerializedName("OEBB")
    OEBB("OEBB"),
    @SerializedName("RMV")
    RMV("RMV"),
    @SerializedName("SAMTRAFIKEN")
    SAMTRAFIKEN("SAMTRAFIKEN"),
    @SerializedName("SBB")
    SBB("SBB"),
    @SerializedName("SNCF")
    SNCF("SNCF"),
    @SerializedName("SNCF_LIVEMAP")
    SNCF_LIVEMAP("SNCF_LIVEMAP"),
    @SerializedName("SL")
    SL("SL"),
    @SerializedName("TRAFIKEN")
    TRAFIKEN("TRAFIKEN"),
    @SerializedName("VAO")
    VAO("VAO"),
    @SerializedName("VBB")
    VBB("VBB"),
    @SerializedName("VBN")
    VBN("VBN"),
    @SerializedName("ZVV")
    ZVV("ZVV"),
    /**
     * A constant name cannot hold the hyphen that some wire strings contain, so the name either
     * uses an underscore or drops the hyphen. Gson and fromValue expect the hyphenated string,
     * while valueOf expects the name. For example, for a constant X_Y with value "X-Y",
     * fromValue("X-Y") returns it, but fromValue("X_Y") throws.
     */
    @SerializedName("RMV-NAMO")
    RMV_NAMO("RMV-NAMO"),
    @SerializedName("ECONNECT")
    ECONNECT("ECONNECT"),
    @SerializedName("EMMA")
    EMMA("EMMA"),
    @SerializedName("INVG")
    INVG("INVG"),
    @SerializedName("DB-REGIO")
    DBREGIO("DB-REGIO"),
    @SerializedName("LOGMOBILE")
    LOGMOBILE("LOGMOBILE"),
    @SerializedName("DB-UK-WEBTIS")
    DB_UK_WEBTIS("DB-UK-WEBTIS"),
    @SerializedName("NASA")
    NASA("NASA"),
    @SerializedName("DBZUGRADARNETZ")
    DBZUGRADARNETZ("DBZUGRADARNETZ"),
    @SerializedName("VVW")
    VVW("VVW"),
    @SerializedName("VSN")
    VSN("VSN"),
    @SerializedName("MOOBILPLUS")
    MOOBILPLUS("MOOBILPLUS"),
    @SerializedName("SWO")
    SWO("SWO");

    private final String value;
    private static Map<String, HCIClientId> constants = new HashMap<String, HCIClientId>();

    static {
        // The map is keyed by value rather than by name, so lookups succeed only for the wire
        // strings listed above.
        for (HCIClientId c : values()) {
            constants.put(c.value, c);
        }
    }

    private HCIClientId(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * An unknown or null string throws IllegalArgumentException carrying that string instead of
     * returning null, so an identifier not listed here stops the caller unless it catches the
     * exception.
     */
    public static HCIClientId fromValue(String value) {
        HCIClientId constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
