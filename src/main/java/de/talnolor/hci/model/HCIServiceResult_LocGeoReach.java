/*
 * Extends HCIServiceResult with common data, a list of HCIReachPos entries, a list of HCIJourney
 * entries and an HCIGeoRect, all exposed to Gson.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocGeoReach extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Both lists start empty, so readers can iterate them without a null check unless a setter or
     * a JSON null has replaced them.
     */
    @Expose
    private List<HCIReachPos> posL = new ArrayList<>();
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();
    @Expose
    private HCIGeoRect rect;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIReachPos> getPosL() {
        return posL;
    }

    public void setPosL(List<HCIReachPos> posL) {
        this.posL = posL;
    }

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }

    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

}
