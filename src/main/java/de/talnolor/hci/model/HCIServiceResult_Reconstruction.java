/*
 * Extends HCIServiceResult with common data and out and ret pairs of HCIConnection lists,
 * HCIMessage lists and backward and forward ctxScr strings. It also holds a tariff result, the fpB
 * and fpE strings and three @Extension fields, all exposed to Gson. Every ret field and trfRes
 * carry @Since(1.11), so a Gson instance set to a lower version reads and writes only the out side
 * and the shared fields. The ret lists then stay at their empty initial values.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * The service query Reconstruction supports refreshing a previous Connection.
 */

public class HCIServiceResult_Reconstruction extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * All four lists start empty, so absent JSON keys give empty lists, and the getters return
     * these same list objects.
     */
    @Expose
    private List<HCIConnection> outConL = new ArrayList<>();
    @Expose
    @Since(1.11)
    private List<HCIConnection> retConL = new ArrayList<>();
    @Expose
    private List<HCIMessage> outGlobMsgL = new ArrayList<>();
    @Expose
    @Since(1.11)
    private List<HCIMessage> retGlobMsgL = new ArrayList<>();
    /**
     * The explicit null matches the implicit default for a reference field; the ret counterparts
     * carry no initializer and are also null until set.
     */
    @Expose
    private String outCtxScrB = null;
    @Expose
    private String outCtxScrF = null;
    @Expose
    @Since(1.11)
    private String retCtxScrB;
    @Expose
    @Since(1.11)
    private String retCtxScrF;
    @Expose
    @Since(1.11)
    private HCITariffResult trfRes;
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Integer bfATS;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Integer bfIOSTS;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private HCISOTContext sotCtxt;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIConnection> getOutConL() {
        return outConL;
    }

    public void setOutConL(List<HCIConnection> outConL) {
        this.outConL = outConL;
    }

    public List<HCIConnection> getRetConL() {
        return retConL;
    }

    public void setRetConL(List<HCIConnection> retConL) {
        this.retConL = retConL;
    }

    public String getOutCtxScrB() {
        return outCtxScrB;
    }

    public void setOutCtxScrB(String outCtxScrB) {
        this.outCtxScrB = outCtxScrB;
    }

    public String getOutCtxScrF() {
        return outCtxScrF;
    }

    public void setOutCtxScrF(String outCtxScrF) {
        this.outCtxScrF = outCtxScrF;
    }

    public String getRetCtxScrB() {
        return retCtxScrB;
    }

    public void setRetCtxScrB(String retCtxScrB) {
        this.retCtxScrB = retCtxScrB;
    }

    public String getRetCtxScrF() {
        return retCtxScrF;
    }

    public void setRetCtxScrF(String retCtxScrF) {
        this.retCtxScrF = retCtxScrF;
    }

    public List<HCIMessage> getOutGlobMsgL() {
        return outGlobMsgL;
    }

    public void setOutGlobMsgL(List<HCIMessage> outGlobMsgL) {
        this.outGlobMsgL = outGlobMsgL;
    }

    public List<HCIMessage> getRetGlobMsgL() {
        return retGlobMsgL;
    }

    public void setRetGlobMsgL(List<HCIMessage> retGlobMsgL) {
        this.retGlobMsgL = retGlobMsgL;
    }

    public HCITariffResult getTrfRes() {
        return trfRes;
    }

    public void setTrfRes(HCITariffResult trfRes) {
        this.trfRes = trfRes;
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

    public Integer getBfATS() {
        return bfATS;
    }

    public void setBfATS(Integer bfATS) {
        this.bfATS = bfATS;
    }

    public Integer getBfIOSTS() {
        return bfIOSTS;
    }

    public void setBfIOSTS(Integer bfIOSTS) {
        this.bfIOSTS = bfIOSTS;
    }

    public HCISOTContext getSotCtxt() {
        return sotCtxt;
    }

    public void setSotCtxt(HCISOTContext sotCtxt) {
        this.sotCtxt = sotCtxt;
    }
}
