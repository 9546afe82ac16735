/*
 * Extends HCIServiceResult with common data and a list of HCILocation entries, both exposed to
 * Gson.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * The service query LocDetails provides detailed information for a specific location.
 */

public class HCIServiceResult_LocDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts empty; a JSON result lacking locL keeps it empty, while an explicit null or
     * setLocL(null) leaves it null.
     */
    @Expose
    private List<HCILocation> locL = new ArrayList<>();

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
