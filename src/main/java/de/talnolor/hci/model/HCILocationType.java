/*
 * Location type enum; each of its five constants maps to the JSON string equal to its name.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

public enum HCILocationType {
    @SerializedName("ALL")
    ALL,
    @SerializedName("S")
    S,
    @SerializedName("A")
    A,
    @SerializedName("P")
    P,
    @SerializedName("C")
    C;
}
