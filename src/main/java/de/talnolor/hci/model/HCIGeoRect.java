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

    public void setLlCrd(HCICoord llCrd) {
        this.llCrd = llCrd;
    }

    public void setUrCrd(HCICoord urCrd) {
        this.urCrd = urCrd;
    }
}
