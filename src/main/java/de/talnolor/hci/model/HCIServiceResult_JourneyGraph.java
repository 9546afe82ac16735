/*
 * Holds shared HCICommon data and an initially empty list of HCIProductGraph entries, both exposed
 * to Gson. The class has no supertype here, so it cannot be stored in the frame's res field.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyGraph {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIProductGraph> prodGraphL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIProductGraph> getProdGraphL() {
        return prodGraphL;
    }

    public void setProdGraphL(List<HCIProductGraph> prodGraphL) {
        this.prodGraphL = prodGraphL;
    }

}
