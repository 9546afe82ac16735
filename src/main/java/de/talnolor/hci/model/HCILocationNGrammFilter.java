/*
 * Holds one n-gram filter of a location search: a mode, a coordinate, and the start and end id
 * strings. The mode and coordinate can be read and written. startIds and endIds can only be set
 * and are otherwise just carried into the JSON.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * N-Gramm-Filter der Ortssuche um eine Koordinate.
 */
public class HCILocationNGrammFilter {

    @Expose
    private HCILocationNGrammFilterMode type;

    @Expose
    private HCICoord crd;

    public HCILocationNGrammFilterMode getType() {
        return type;
    }

    public void setType(HCILocationNGrammFilterMode type) {
        this.type = type;
    }

    public HCICoord getCrd() {
        return crd;
    }

    public void setCrd(HCICoord crd) {
        this.crd = crd;
    }

    @Expose
    private String startIds;

    @Expose
    private String endIds;

    public void setStartIds(String startIds) {
        this.startIds = startIds;
    }

    public void setEndIds(String endIds) {
        this.endIds = endIds;
    }
}
