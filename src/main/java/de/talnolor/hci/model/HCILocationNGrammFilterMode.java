/*
 * Filter mode enum; both constants map to their own names as JSON strings.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

public enum HCILocationNGrammFilterMode {
    @SerializedName("DIST_PERI")
    DIST_PERI,
    @SerializedName("SLCT_STNR")
    SLCT_STNR;
}
