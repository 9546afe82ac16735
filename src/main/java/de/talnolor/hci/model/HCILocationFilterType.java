/*
 * Location filter type enum; each of its four constants maps to its own name in JSON.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

public enum HCILocationFilterType {
    @SerializedName("ATTRL")
    ATTRL,
    @SerializedName("ATTRP")
    ATTRP,
    @SerializedName("NGR")
    NGR,
    @SerializedName("PROD")
    PROD;
}
