/*
 * Named protocol-extension identifiers, each a dotted, hyphenated or plain string that Gson reads
 * and writes via @SerializedName. toString and fromValue convert between constant and string
 * through one shared map. Unlike the other enums here it carries no @Since, so a Gson version
 * setting does not exclude it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public enum HCIExtension {

    /**
     * The "*" string has no legal Java identifier form, so it is bound to __EMPTY__.
     * fromValue("*") returns this constant and its toString gives "*".
     */
    @SerializedName("*")
    __EMPTY__("*"),
    /**
     * Constant names turn dots and hyphens into underscores (HCI.RC becomes HCI_RC). Names
     * therefore can't be reused as wire strings; toString gives the wire form.
     */
    @SerializedName("HCI.RC")
    HCI_RC("HCI.RC"),
    @SerializedName("HCI.EXP")
    HCI_EXP("HCI.EXP"),
    @SerializedName("DB.R15.04.a")
    DB_R_15_04_A("DB.R15.04.a"),
    @SerializedName("DB.R15.06.a")
    DB_R_15_06_A("DB.R15.06.a"),
    @SerializedName("DB.R15.12.a")
    DB_R_15_12_A("DB.R15.12.a"),
    @SerializedName("DB-UK-WEBTIS.1")
    DB_UK_WEBTIS_1("DB-UK-WEBTIS.1"),
    @SerializedName("DBNETZZUGRADAR.1")
    DBNETZZUGRADAR_1("DBNETZZUGRADAR.1"),
    @SerializedName("DB.REGIO.1")
    DB_REGIO_1("DB.REGIO.1"),
    @SerializedName("DK.1")
    DK_1("DK.1"),
    @SerializedName("DK.2")
    DK_2("DK.2"),
    @SerializedName("SAM.3.0")
    SAM_3_0("SAM.3.0"),
    @SerializedName("EMMA.1")
    EMMA_1("EMMA.1"),
    @SerializedName("NASA.1")
    NASA_1("NASA.1"),
    @SerializedName("NOKIA.1")
    NOKIA_1("NOKIA.1"),
    @SerializedName("VAO.1")
    VAO_1("VAO.1"),
    @SerializedName("VAO.2")
    VAO_2("VAO.2"),
    @SerializedName("NSB.1")
    NSB_1("NSB.1"),
    @SerializedName("LOGMOBILE.1")
    LOGMOBILE_1("LOGMOBILE.1"),
    @SerializedName("DIMIS.1")
    DIMIS_1("DIMIS.1"),
    @SerializedName("DYNAMO.1")
    DYNAMO_1("DYNAMO.1"),
    @SerializedName("HCSS.1.9")
    HCSS_1_9("HCSS.1.9"),
    /**
     * HCSS.1.9 and HCSS.1.10 are separate keys. Lookup compares whole strings, so no ordering
     * between versions is implied.
     */
    @SerializedName("HCSS.1.10")
    HCSS_1_10("HCSS.1.10"),
    @SerializedName("VBB.1")
    VBB_1("VBB.1"),
    @SerializedName("VBN.1")
    VBN_1("VBN.1"),
    @SerializedName("NVV.6.0")
    NVV_6_0("NVV.6.0"),
    @SerializedName("BENE.1")
    BENE_1("BENE.1"),
    @SerializedName("SMARTRBL.ZAM.1.18")
    SMARTRBL_ZAM_1_18("SMARTRBL.ZAM.1.18"),
    @SerializedName("ZVV.1")
    ZVV_1("ZVV.1"),
    @SerializedName("SBB.1")
    SBB_1("SBB.1"),
    @SerializedName("LOROL.1")
    LOROL_1("LOROL.1"),
    @SerializedName("MOOBILPLUS")
    MOOBILPLUS("MOOBILPLUS");
    /**
     * This map is filled by the static block after every constant exists, since the constructors
     * run before this field is initialized.
     */
    private final static Map<String, HCIExtension> CONSTANTS = new HashMap<String, HCIExtension>();

    static {
        for (HCIExtension c : values()) {
            CONSTANTS.put(c.value, c);
        }
    }

    private final String value;

    HCIExtension(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * A null or unlisted identifier, or one that differs only in case such as "hci.rc", throws
     * IllegalArgumentException carrying the input as its message.
     */
    public static HCIExtension fromValue(String value) {
        HCIExtension constant = CONSTANTS.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
