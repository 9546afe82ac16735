/*
 * Holds a route computation result: the route itself in gis and the common block delivered with
 * it. Both are null when the JSON lacks them. The class extends HCIServiceResult so it can sit in
 * the res of a result frame.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Ergebnis der Wegberechnung (GisRoute) zu einem GIS-Kontext.
 */
public class HCIServiceResult_GisRoute extends HCIServiceResult {

    @Expose
    private HCICommon common;

    @Expose
    private HCIGisRoute gis;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public HCIGisRoute getGis() {
        return gis;
    }

    public void setGis(HCIGisRoute gis) {
        this.gis = gis;
    }
}
