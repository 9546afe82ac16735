package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Rechteck aus der linken unteren und der rechten oberen Ecke.
 */
public class HCIGeoRect {

    @Expose
    private HCICoord llCrd;

    @Expose
    private HCICoord urCrd;

    public HCICoord getLlCrd() {
        return llCrd;
    }

    public void setLlCrd(HCICoord llCrd) {
        this.llCrd = llCrd;
    }

    public HCICoord getUrCrd() {
        return urCrd;
    }

    public void setUrCrd(HCICoord urCrd) {
        this.urCrd = urCrd;
    }
}
