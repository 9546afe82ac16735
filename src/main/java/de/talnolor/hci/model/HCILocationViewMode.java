/*
 * View mode enum for locations; each of its seven constants maps to the JSON string equal to its
 * name.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

public enum HCILocationViewMode {
    @SerializedName("NI")
    NI,
    @SerializedName("LI")
    LI,
    @SerializedName("LO")
    LO,
    @SerializedName("PO")
    PO,
    @SerializedName("SB")
    SB,
    @SerializedName("SI")
    SI,
    @SerializedName("TI")
    TI;
}
