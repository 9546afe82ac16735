/*
 * Holds the display data of a product read from JSON: name, num, line and catOut have getters,
 * while catCode is only carried through JSON. Only name and line can be set from code, and every
 * field stays null when the JSON lacks it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Context of a product: name, number, line and category as shown.
 */
public class HCIContextProduct {

    @Expose
    private String name;

    @Expose
    private String num;

    @Expose
    private String line;

    @Expose
    private String catOut;

    @Expose
    private String catCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getCatOut() {
        return catOut;
    }
}
