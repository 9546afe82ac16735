/*
 * Holds the parameters of a trip search request as a Gson-mapped bean, adding to the fields
 * inherited from HCIServiceRequest_ConnectionData. Every field carries @Expose, so it takes part
 * in JSON only when the Gson instance is built to require that annotation. Fields marked
 * @Since(1.11) are skipped when Gson is set to a lower version. Fields with @DefaultValue are also
 * given that same value in code, so a fresh instance and one read from JSON that lacks those keys
 * start alike.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.List;

public class HCIServiceRequest_TripSearch extends HCIServiceRequest_ConnectionData {

    /**
     * Null by default, and Gson leaves null fields out of its output unless it is set to serialize
     * nulls.
     */
    @Expose
    private String ctxScr = null;
    @DefaultValue("0")
    @Expose
    private Integer numB = 0;
    @DefaultValue("3")
    @Expose
    private Integer numF = 3;
    @Expose
    private String outDate;
    @Expose
    private String outTime;
    @Expose
    @Since(1.11)
    private String retDate;
    @Expose
    @Since(1.11)
    private String retTime;
    @DefaultValue("0")
    @Expose
    private Integer period = 0;
    /**
     * Has no initializer, unlike baimInfo, so it stays null until set and is left out of default
     * Gson output.
     */
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Boolean liveSearch;
    @DefaultValue("false")
    @Expose
    @Extension("VBB.1")
    private Boolean baimInfo = false;
    @Expose
    @Extension("HCI.RC")
    private List<HCILocation> prefLocL;

    public String getCtxScr() {
        return ctxScr;
    }

    public void setCtxScr(String ctxScr) {
        this.ctxScr = ctxScr;
    }

    public Integer getNumF() {
        return numF;
    }

    public void setNumF(Integer numF) {
        this.numF = numF;
    }

    public Integer getNumB() {
        return numB;
    }

    public void setNumB(Integer numB) {
        this.numB = numB;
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

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Boolean getLiveSearch() {
        return liveSearch;
    }

    public void setLiveSearch(Boolean liveSearch) {
        this.liveSearch = liveSearch;
    }

    public Boolean getBaimInfo() {
        return baimInfo;
    }

    public void setBaimInfo(Boolean baimInfo) {
        this.baimInfo = baimInfo;
    }

    public List<HCILocation> getPrefLocL() {
        return prefLocL;
    }

    public void setPrefLocL(List<HCILocation> prefLocL) {
        this.prefLocL = prefLocL;
    }

}
