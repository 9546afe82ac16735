/*
 * Holds one search result as plain fields that Gson maps to and from JSON. The fields are a shared
 * HCICommon, two HCIConnection lists with two scroll strings each, two HCIMessage lists, an
 * HCITariffResult, two strings, two Integers and an HCISOTContext. Accessors only read or replace
 * a field, with no checks or copies. The Gson instance decides which fields take part: Expose
 * counts when it is built with excludeFieldsWithoutExposeAnnotation, and each Since is compared
 * with its setVersion value. The field set matches HCIServiceResult_TripSearch exactly.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * With a Gson version below 1.1 the whole class is excluded, so a field or element of this type is
 * skipped both ways; with no version set, Since has no effect.
 */
@Since(1.1)
public class HCIServiceResult_SearchOnTrip
    extends HCIServiceResult
{

    /**
     * No initializer, so common stays null when the key is absent.
     */
    @Expose
    private HCICommon common;
    /**
     * Starts as an empty ArrayList, so a response without outConL gives an empty list rather than
     * null; an explicit JSON null or setOutConL(null) still leaves null.
     */
    @Expose
    private List<HCIConnection> outConL = new ArrayList<HCIConnection>();
    /**
     * Below Gson version 1.11 this key is neither read nor written and the list keeps its empty
     * default; at 1.11 or above, or with no version set, it behaves like outConL.
     */
    @Expose
    @Since(1.11)
    private List<HCIConnection> retConL = new ArrayList<HCIConnection>();
    /**
     * outCtxScrB and outCtxScrF are stored exactly as received and are null when absent.
     */
    @Expose
    private String outCtxScrB;
    @Expose
    private String outCtxScrF;
    /**
     * Gated by Since(1.11) like retConL, so both ret scroll strings stay null below that version.
     */
    @Expose
    @Since(1.11)
    private String retCtxScrB;
    @Expose
    @Since(1.11)
    private String retCtxScrF;
    /**
     * Empty by default for the same reason as outConL.
     */
    @Expose
    private List<HCIMessage> outGlobMsgL = new ArrayList<HCIMessage>();
    @Expose
    @Since(1.11)
    private List<HCIMessage> retGlobMsgL = new ArrayList<HCIMessage>();
    /**
     * Null both when absent and when the version is below 1.11, so a null here does not tell those
     * cases apart.
     */
    @Expose
    @Since(1.11)
    private HCITariffResult trfRes;
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    /**
     * Boxed and null when absent; unboxing getBfATS() into an int would then throw
     * NullPointerException. It has no Since, so the Gson version never excludes it.
     */
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a"
    })
    private Integer bfATS;
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a"
    })
    private Integer bfIOSTS;
    /**
     * Carries the same three Extension labels as bfATS and bfIOSTS.
     */
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a"
    })
    private HCISOTContext sotCtxt;

    /**
     * 
     * @return
     *     The common
     */
    public HCICommon getCommon() {
        return common;
    }

    /**
     * 
     * @param common
     *     The common
     */
    public void setCommon(HCICommon common) {
        this.common = common;
    }

    /**
     * 
     * @return
     *     The outConL
     */
    public List<HCIConnection> getOutConL() {
        // Returns the live list, not a copy, so adding to it changes this result.
        return outConL;
    }

    /**
     * 
     * @param outConL
     *     The outConL
     */
    public void setOutConL(List<HCIConnection> outConL) {
        // Stores the caller's reference as is; later edits by the caller show through here.
        this.outConL = outConL;
    }

    /**
     * 
     * @return
     *     The retConL
     */
    public List<HCIConnection> getRetConL() {
        return retConL;
    }

    /**
     * 
     * @param retConL
     *     The retConL
     */
    public void setRetConL(List<HCIConnection> retConL) {
        this.retConL = retConL;
    }

    /**
     * 
     * @return
     *     The outCtxScrB
     */
    public String getOutCtxScrB() {
        return outCtxScrB;
    }

    /**
     * 
     * @param outCtxScrB
     *     The outCtxScrB
     */
    public void setOutCtxScrB(String outCtxScrB) {
        this.outCtxScrB = outCtxScrB;
    }

    /**
     * 
     * @return
     *     The outCtxScrF
     */
    public String getOutCtxScrF() {
        return outCtxScrF;
    }

    /**
     * 
     * @param outCtxScrF
     *     The outCtxScrF
     */
    public void setOutCtxScrF(String outCtxScrF) {
        this.outCtxScrF = outCtxScrF;
    }

    /**
     * 
     * @return
     *     The retCtxScrB
     */
    public String getRetCtxScrB() {
        return retCtxScrB;
    }

    /**
     * 
     * @param retCtxScrB
     *     The retCtxScrB
     */
    public void setRetCtxScrB(String retCtxScrB) {
        this.retCtxScrB = retCtxScrB;
    }

    /**
     * 
     * @return
     *     The retCtxScrF
     */
    public String getRetCtxScrF() {
        return retCtxScrF;
    }

    /**
     * 
     * @param retCtxScrF
     *     The retCtxScrF
     */
    public void setRetCtxScrF(String retCtxScrF) {
        this.retCtxScrF = retCtxScrF;
    }

    /**
     * 
     * @return
     *     The outGlobMsgL
     */
    public List<HCIMessage> getOutGlobMsgL() {
        return outGlobMsgL;
    }

    /**
     * 
     * @param outGlobMsgL
     *     The outGlobMsgL
     */
    public void setOutGlobMsgL(List<HCIMessage> outGlobMsgL) {
        this.outGlobMsgL = outGlobMsgL;
    }

    /**
     * 
     * @return
     *     The retGlobMsgL
     */
    public List<HCIMessage> getRetGlobMsgL() {
        return retGlobMsgL;
    }

    /**
     * 
     * @param retGlobMsgL
     *     The retGlobMsgL
     */
    public void setRetGlobMsgL(List<HCIMessage> retGlobMsgL) {
        this.retGlobMsgL = retGlobMsgL;
    }

    /**
     * 
     * @return
     *     The trfRes
     */
    public HCITariffResult getTrfRes() {
        // May be null, see the field.
        return trfRes;
    }

    /**
     * 
     * @param trfRes
     *     The trfRes
     */
    public void setTrfRes(HCITariffResult trfRes) {
        this.trfRes = trfRes;
    }

    /**
     * 
     * @return
     *     The fpB
     */
    public String getFpB() {
        return fpB;
    }

    /**
     * 
     * @param fpB
     *     The fpB
     */
    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    /**
     * 
     * @return
     *     The fpE
     */
    public String getFpE() {
        return fpE;
    }

    /**
     * 
     * @param fpE
     *     The fpE
     */
    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

    /**
     * 
     * @return
     *     The bfATS
     */
    public Integer getBfATS() {
        // Null when the key was missing.
        return bfATS;
    }

    /**
     * 
     * @param bfATS
     *     The bfATS
     */
    public void setBfATS(Integer bfATS) {
        this.bfATS = bfATS;
    }

    /**
     * 
     * @return
     *     The bfIOSTS
     */
    public Integer getBfIOSTS() {
        return bfIOSTS;
    }

    /**
     * 
     * @param bfIOSTS
     *     The bfIOSTS
     */
    public void setBfIOSTS(Integer bfIOSTS) {
        this.bfIOSTS = bfIOSTS;
    }

    /**
     * 
     * @return
     *     The sotCtxt
     */
    public HCISOTContext getSotCtxt() {
        return sotCtxt;
    }

    /**
     * 
     * @param sotCtxt
     *     The sotCtxt
     */
    public void setSotCtxt(HCISOTContext sotCtxt) {
        this.sotCtxt = sotCtxt;
    }

}
