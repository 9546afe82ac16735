/*
 * Holds common data, a list of HCIOneFieldSearchRequest entries, filters, a posReq flag and two
 * date, time and mode triples prefixed out and ret, all exposed to Gson. The class declares no
 * supertype, so it is not assignable to the frame's res field. Only reqL has an initial value.
 * Every other field is null until set, and Gson by default leaves null fields out of its output.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_OneFieldSearch {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIOneFieldSearchRequest> reqL = new ArrayList<>();
    @Expose
    private HCIOneFieldSearchFilters filters;
    /**
     * Boxed Boolean, so null is a third state distinct from false, and unboxing it in a condition
     * throws NullPointerException.
     */
    @Expose
    private Boolean posReq;
    @Expose
    private String outDate;
    @Expose
    private String outTime;
    /**
     * Each side pairs its date and time strings with an HCILocationDataType, but nothing here
     * checks that a date comes with its time or mode.
     */
    @Expose
    private HCILocationDataType outMode;
    @Expose
    private String retDate;
    @Expose
    private String retTime;
    @Expose
    private HCILocationDataType retMode;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIOneFieldSearchRequest> getReqL() {
        return reqL;
    }

    public void setReqL(List<HCIOneFieldSearchRequest> reqL) {
        this.reqL = reqL;
    }

    public HCIOneFieldSearchFilters getFilters() {
        return filters;
    }

    public void setFilters(HCIOneFieldSearchFilters filters) {
        this.filters = filters;
    }

    public Boolean getPosReq() {
        return posReq;
    }

    public void setPosReq(Boolean posReq) {
        this.posReq = posReq;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public HCILocationDataType getOutMode() {
        return outMode;
    }

    public void setOutMode(HCILocationDataType outMode) {
        this.outMode = outMode;
    }

    public String getRetDate() {
        return retDate;
    }

    public void setRetDate(String retDate) {
        this.retDate = retDate;
    }

    public String getRetTime() {
        return retTime;
    }

    public void setRetTime(String retTime) {
        this.retTime = retTime;
    }

    public HCILocationDataType getRetMode() {
        return retMode;
    }

    public void setRetMode(HCILocationDataType retMode) {
        this.retMode = retMode;
    }

}
