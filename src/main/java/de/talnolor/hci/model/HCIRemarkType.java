/*
 * Remark type enum; each of its three constants maps to its own name in JSON.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

public enum HCIRemarkType {
    @SerializedName("A")
    A,
    @SerializedName("I")
    I,
    @SerializedName("U")
    U;
}
