/*
 * Holds a location search result: the found locations in locL and the common block sent with them.
 * locL starts as an empty list for objects made by the constructor, so a result without a locL key
 * still gives a list to loop over.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Ergebnis der Ortssuche (LocMatch): die gefundenen Orte, der beste zuerst.
 */
public class HCIServiceResult_LocMatch extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private List<HCILocation> locL = new ArrayList<HCILocation>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> locL) {
        this.locL = locL;
    }
}
