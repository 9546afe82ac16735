/*
 * Holds one key-value pair of strings; k can only be read, while v can be both read and set.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Schluessel und Wert.
 */
public class HCIPropertyPair {

    @Expose
    private String k;

    @Expose
    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
