/*
 * Groups the fares of one tariff option: a name, a description, a list of HCITariffFare objects,
 * four index fields and a status code. HCITariffResult keeps these in its fareSetL, so a result
 * nests fare sets, a fare set nests fares, and a fare nests tickets.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCITariffFareSet {

    @Expose
    private String name;
    @Expose
    private String desc;
    /**
     * Starts as an empty list. getFareL hands out this same list, so callers that add fares change
     * the set in place.
     */
    @Expose
    private List<HCITariffFare> fareL = new ArrayList<HCITariffFare>();
    // DIMIS.1
    @Expose
    @Extension("DIMIS.1")
    private Integer fSecRefX = -1;
    /**
     * Together with fSecRefX, these index fields default to -1, which marks them unset when no
     * value is given.
     */
    @Expose
    @Extension("DIMIS.1")
    private Integer tSecRefX = -1;
    @Expose
    @Extension("DIMIS.1")
    private Integer fStopRefX = -1;
    @Expose
    @Extension("DIMIS.1")
    private Integer tStopRefX = -1;
    @Expose
    @Extension("DIMIS.1")
    private HCITariffStatusCode statusCode = HCITariffStatusCode.OK;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<HCITariffFare> getFareL() {
        return fareL;
    }

    public void setFareL(List<HCITariffFare> fareL) {
        this.fareL = fareL;
    }

    public Integer getfSecRefX() {
        return fSecRefX;
    }

    public Integer gettSecRefX() {
        return tSecRefX;
    }

    public Integer getfStopRefX() {
        return fStopRefX;
    }

    public Integer gettStopRefX() {
        return tStopRefX;
    }

    public HCITariffStatusCode getStatusCode() {
        return statusCode;
    }

    public void setfSecRefX(Integer pFSecRefX) {
        fSecRefX = pFSecRefX;
    }

    public void settSecRefX(Integer pTSecRefX) {
        tSecRefX = pTSecRefX;
    }

    public void setfStopRefX(Integer pFStopRefX) {
        fStopRefX = pFStopRefX;
    }

    public void settStopRefX(Integer pTStopRefX) {
        tStopRefX = pTStopRefX;
    }

    public void setStatusCode(HCITariffStatusCode pStatusCode) {
        statusCode = pStatusCode;
    }
}
