/*
 * Location use enum; DEP is its only constant and its JSON string.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

public enum HCILocationDataType {
    @SerializedName("DEP")
    DEP;
}
