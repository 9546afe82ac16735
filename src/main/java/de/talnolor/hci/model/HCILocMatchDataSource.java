/*
 * Data source enum; each constant maps to the JSON string equal to its name.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

public enum HCILocMatchDataSource {
    @SerializedName("GS")
    GS,
    @SerializedName("PSF")
    PSF;
}
