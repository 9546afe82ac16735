/*
 * Holds the parameters of one connection data request as a plain bean that Gson turns into JSON
 * and back. When Gson is built to exclude fields without @Expose, only the annotated fields here
 * take part. @Since and @Until further limit some fields to the version set on the GsonBuilder.
 * Each field has a getter and setter that read or replace it directly, with no checks or copying,
 * so fields can be set in any order.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_ConnectionData extends HCIServiceRequest {

    /**
     * The seven list fields start as empty lists rather than null, so a new request serializes
     * them as empty arrays. The setters accept any list, including null.
     */
    @Expose
    private List<HCILocation> depLocL = new ArrayList<HCILocation>();
    @Expose
    private List<HCILocation> arrLocL = new ArrayList<HCILocation>();
    @Expose
    private List<HCIViaLocation> viaLocL = new ArrayList<HCIViaLocation>();
    @Expose
    private List<HCIAntiViaLocation> antiViaLocL = new ArrayList<HCIAntiViaLocation>();
    /**
     * With GsonBuilder.setVersion(1.10) this list is skipped both when writing and when reading.
     * With 1.11, or with no version set, it is included.
     */
    @Expose
    @Since(1.11)
    private List<HCIGisPreferredLocation> gisPrefLocL = new ArrayList<HCIGisPreferredLocation>();
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private List<HCIGisFilter> gisFltrL = new ArrayList<HCIGisFilter>();
    @DefaultValue("true")
    @Expose
    @Until(1.11)
    private Boolean frwd = true;
    @DefaultValue("false")
    @Expose
    private Boolean ushrp = false;
    @DefaultValue("true")
    @Expose
    private Boolean getPT = true;
    @DefaultValue("false")
    @Expose
    private Boolean indoor = false;
    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;
    /**
     * Integer settings such as 100 here, and 1000 and -1 below, come from the initializers. A
     * request built with new, or read by Gson through the no-argument constructor, keeps them when
     * the JSON lacks the key.
     */
    @DefaultValue("100")
    @Expose
    private Integer extChgTime = 100;
    @DefaultValue("false")
    @Expose
    private Boolean getEco = false;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Since(1.11)
    private Boolean economic;
    @Expose
    @Since(1.11)
    private Boolean outFrwd;
    @Expose
    @Since(1.11)
    private Boolean retFrwd;
    @Expose
    @Since(1.11)
    private Boolean getEcoCmp;
    @Expose
    @Since(1.11)
    private HCIEcoParams ecoParams;
    /**
     * The Integer fields can become null through their setters. Code that unboxes them to int
     * would then throw NullPointerException.
     */
    @DefaultValue("1000")
    @Expose
    private Integer maxChg = 1000;
    @DefaultValue("-1")
    @Expose
    private Integer minChgTime = -1;
    @DefaultValue("true")
    @Expose
    private Boolean getTariff = true;
    @DefaultValue("false")
    @Expose
    private Boolean getPasslist = false;
    @DefaultValue("-1")
    @Expose
    private Integer supplChgTime = -1;
    @DefaultValue("false")
    @Expose
    private Boolean getIV = false;
    @DefaultValue("-1")
    @Expose
    private Integer maxChgTime = -1;
    @Expose
    private String program;
    @Expose
    private HCITariffRequest trfReq;
    @Expose
    @Since(1.11)
    private Boolean getTrainComposition = false;

    @Expose
    @Extension({"VAO.1", "VAO.2"})
    @DefaultValue("STD")
    private HCIPTSearchMode pt = HCIPTSearchMode.STD;

    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Integer cMZE = 0;

    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Integer cTFS;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String bfAndroidStart;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String bfAndroidEnd;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String bfIOSStart;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String bfIOSEnd;

    @DefaultValue("false")
    @Expose
    private Boolean getIST = false;

    /**
     * Returns the stored list itself, so locations added through it become part of the serialized
     * request without a setter call.
     */
    public List<HCILocation> getDepLocL() {
        return depLocL;
    }

    public void setDepLocL(List<HCILocation> depLocL) {
        this.depLocL = depLocL;
    }

    public List<HCILocation> getArrLocL() {
        return arrLocL;
    }

    public void setArrLocL(List<HCILocation> arrLocL) {
        this.arrLocL = arrLocL;
    }

    public List<HCIViaLocation> getViaLocL() {
        return viaLocL;
    }

    public void setViaLocL(List<HCIViaLocation> viaLocL) {
        this.viaLocL = viaLocL;
    }

    public List<HCIAntiViaLocation> getAntiViaLocL() {
        return antiViaLocL;
    }

    public void setAntiViaLocL(List<HCIAntiViaLocation> antiViaLocL) {
        this.antiViaLocL = antiViaLocL;
    }

    public List<HCIGisPreferredLocation> getGisPrefLocL() {
        return gisPrefLocL;
    }

    public void setGisPrefLocL(List<HCIGisPreferredLocation> gisPrefLocL) {
        this.gisPrefLocL = gisPrefLocL;
    }

    public Boolean getFrwd() {
        return frwd;
    }

    public void setFrwd(Boolean frwd) {
        this.frwd = frwd;
    }

    public Boolean getUshrp() {
        return ushrp;
    }

    public void setUshrp(Boolean ushrp) {
        this.ushrp = ushrp;
    }

    public Boolean getEconomic() {
        return economic;
    }

    public void setEconomic(Boolean economic) {
        this.economic = economic;
    }

    public Boolean getOutFrwd() {
        return outFrwd;
    }

    public void setOutFrwd(Boolean outFrwd) {
        this.outFrwd = outFrwd;
    }

    public Boolean getRetFrwd() {
        return retFrwd;
    }

    public void setRetFrwd(Boolean retFrwd) {
        this.retFrwd = retFrwd;
    }

    public Boolean getGetEcoCmp() {
        return getEcoCmp;
    }

    public void setGetEcoCmp(Boolean getEcoCmp) {
        this.getEcoCmp = getEcoCmp;
    }

    public HCIEcoParams getEcoParams() {
        return ecoParams;
    }

    public void setEcoParams(HCIEcoParams ecoParams) {
        this.ecoParams = ecoParams;
    }

    public Boolean getIndoor() {
        return indoor;
    }

    public void setIndoor(Boolean indoor) {
        this.indoor = indoor;
    }

    /**
     * maxChg starts at 1000. The setter stores any Integer, including null or a negative number.
     */
    public Integer getMaxChg() {
        return maxChg;
    }

    public void setMaxChg(Integer maxChg) {
        this.maxChg = maxChg;
    }

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    public List<HCIGisFilter> getGisFltrL() {
        return gisFltrL;
    }

    public void setGisFltrL(List<HCIGisFilter> gisFltrL) {
        this.gisFltrL = gisFltrL;
    }

    /**
     * Returns STD unless setPt replaced it, and setPt(null) is stored as given.
     */
    public HCIPTSearchMode getPt() {
        return pt;
    }

    public void setPt(HCIPTSearchMode pt) {
        this.pt = pt;
    }

    public Boolean getGetPT() {
        return getPT;
    }

    public void setGetPT(Boolean getPT) {
        this.getPT = getPT;
    }

    public Boolean getGetIV() {
        return getIV;
    }

    public void setGetIV(Boolean getIV) {
        this.getIV = getIV;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean getPasslist) {
        this.getPasslist = getPasslist;
    }

    public Boolean getGetTariff() {
        return getTariff;
    }

    public void setGetTariff(Boolean getTariff) {
        this.getTariff = getTariff;
    }

    public Integer getExtChgTime() {
        return extChgTime;
    }

    public void setExtChgTime(Integer extChgTime) {
        this.extChgTime = extChgTime;
    }

    public Integer getMinChgTime() {
        return minChgTime;
    }

    public void setMinChgTime(Integer minChgTime) {
        this.minChgTime = minChgTime;
    }

    public Integer getMaxChgTime() {
        return maxChgTime;
    }

    public void setMaxChgTime(Integer maxChgTime) {
        this.maxChgTime = maxChgTime;
    }

    public Integer getSupplChgTime() {
        return supplChgTime;
    }

    public void setSupplChgTime(Integer supplChgTime) {
        this.supplChgTime = supplChgTime;
    }

    public Boolean getGetEco() {
        return getEco;
    }

    public void setGetEco(Boolean getEco) {
        this.getEco = getEco;
    }

    public Boolean getGetIST() {
        return getIST;
    }

    public void setGetIST(Boolean getIST) {
        this.getIST = getIST;
    }

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }

    public HCITariffRequest getTrfReq() {
        return trfReq;
    }

    public void setTrfReq(HCITariffRequest trfReq) {
        this.trfReq = trfReq;
    }

    public Boolean getGetTrainComposition() {
        return getTrainComposition;
    }

    public void setGetTrainComposition(Boolean getTrainComposition) {
        this.getTrainComposition = getTrainComposition;
    }

    public String getBfIOSStart() {
        return bfIOSStart;
    }

    public void setBfIOSStart(String bfIOSStart) {
        this.bfIOSStart = bfIOSStart;
    }

    public String getBfIOSEnd() {
        return bfIOSEnd;
    }

    public void setBfIOSEnd(String bfIOSEnd) {
        this.bfIOSEnd = bfIOSEnd;
    }

    public String getBfAndroidStart() {
        return bfAndroidStart;
    }

    public void setBfAndroidStart(String bfAndroidStart) {
        this.bfAndroidStart = bfAndroidStart;
    }

    public String getBfAndroidEnd() {
        return bfAndroidEnd;
    }

    public void setBfAndroidEnd(String bfAndroidEnd) {
        this.bfAndroidEnd = bfAndroidEnd;
    }

    /**
     * The accessor names capitalize the field's first letter, giving getCMZE for cMZE. Gson reads
     * the field itself, so the JSON key stays cMZE.
     */
    public Integer getCMZE() {
        return cMZE;
    }

    public void setCMZE(Integer cMZE) {
        this.cMZE = cMZE;
    }

    /**
     * cTFS is null until setCTFS is called, so callers must handle a null return.
     */
    public Integer getCTFS() {
        return cTFS;
    }

    public void setCTFS(Integer cTFS) {
        this.cTFS = cTFS;
    }
}
