/*
 * Extends HCIServiceResult with common data, a list of HCIJourney entries and the fpB and fpE
 * strings, all exposed to Gson.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_MatchMe extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts empty; the getter and setter share the list by reference, so no copy is made on
     * either side.
     */
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();
    @Expose
    private String fpB;
    @Expose
    private String fpE;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }

    public String getFpB() {
        return fpB;
    }

    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    public String getFpE() {
        return fpE;
    }

    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

}
