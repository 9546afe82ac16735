/*
 * Extends HCIServiceResult with shared HCICommon data, one HCIJourney, three message lists and the
 * fpB and fpE strings, all exposed to Gson. The message lists start empty, so a result read from
 * JSON without those keys yields empty lists rather than null. A setter call or an explicit JSON
 * null can still leave a list null.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private HCIJourney journey;
    @Expose
    private List<HCIMessage> globMsgL = new ArrayList<>();
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private List<HCIMessage> headerMsgL = new ArrayList<>();
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private List<HCIMessage> footerMsgL = new ArrayList<>();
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

    public HCIJourney getJourney() {
        return journey;
    }

    public void setJourney(HCIJourney journey) {
        this.journey = journey;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller alter this result.
     */
    public List<HCIMessage> getGlobMsgL() {
        return globMsgL;
    }

    public void setGlobMsgL(List<HCIMessage> globMsgL) {
        this.globMsgL = globMsgL;
    }

    public List<HCIMessage> getHeaderMsgL() {
        return headerMsgL;
    }

    public void setHeaderMsgL(List<HCIMessage> headerMsgL) {
        this.headerMsgL = headerMsgL;
    }

    public List<HCIMessage> getFooterMsgL() {
        return footerMsgL;
    }

    public void setFooterMsgL(List<HCIMessage> footerMsgL) {
        this.footerMsgL = footerMsgL;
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
