/*
 * Holds one location filter as a Gson data object with four exposed fields: a type, a mode, a
 * string value and an n-gram filter. All four start null, and the accessors only read or replace
 * them without any checks.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

public class HCILocationFilter {

    @Expose
    private HCILocationFilterType type;
    @Expose
    private HCILocationFilterMode mode;
    /**
     * value is a free string, and nothing here checks it against type or mode.
     */
    @Expose
    private String value;
    @Expose
    private HCILocationNGrammFilter ngramm;

    public HCILocationFilterType getType() {
        return type;
    }

    public void setType(HCILocationFilterType type) {
        this.type = type;
    }

    public HCILocationFilterMode getMode() {
        return mode;
    }

    public void setMode(HCILocationFilterMode mode) {
        this.mode = mode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public HCILocationNGrammFilter getNgramm() {
        return ngramm;
    }

    public void setNgramm(HCILocationNGrammFilter ngramm) {
        this.ngramm = ngramm;
    }

}
