package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for a reconstruction call. Every field is boxed or a reference, so null means "not
 * set" and stays distinct from false or zero. Callers that unbox a getter's result must check for
 * null first. Only the two lists, getEcoCmp and getTrainComposition start with a value.
 */
public class HCIServiceRequest_Reconstruction {
    @Expose()
    @Extension({
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a"
    })
    private String bfAndroidEnd;

    @Expose()
    @Extension({
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a"
    })
    private String bfAndroidStart;

    @Expose()
    @Extension({
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a"
    })
    private String bfIOSEnd;

    @Expose()
    @Extension({
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a"
    })
    private String bfIOSStart;

    /**
     * cMZE and cTFS are Integer rather than int, so an unset value stays null instead of becoming
     * 0.
     */
    @Expose()
    @Extension({
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a"
    })
    private Integer cMZE;

    @Expose()
    @Extension({
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a"
    })
    private Integer cTFS;

    @Expose
    private String ctxRecon;

    @Expose
    @Since(1.11)
    private String date;

    @Expose
    @Since(1.11)
    private HCIEcoParams ecoParams;

    /**
     * getEco, getIST, getPasslist and getTariff have no initializer, so each starts as null rather
     * than false.
     */
    @Expose
    private Boolean getEco;

    @Expose
    private Boolean getIST;

    @Expose
    private Boolean getPasslist;

    /**
     * This field starts as null; the "false" appears only in the annotation, not in an
     * initializer.
     */
    @Expose
    @DefaultValue("false")
    private Boolean getPolyline;

    @Expose
    private Boolean getTariff;

    @Expose()
    @Extension({
            "DB.R15.04.a",
            "DB.R15.06.a",
            "DB.R15.12.a"
    })
    private Boolean liveSearch;

    @Expose
    private String program;

    /**
     * outReconL and retReconL start as empty lists, so their getters return a non-null list until
     * a setter stores null.
     */
    @Expose
    @Since(1.11)
    private List<HCIReconstruction> outReconL = new ArrayList<>();

    @Expose
    @Since(1.11)
    private List<HCIReconstruction> retReconL = new ArrayList<>();

    /**
     * getEcoCmp and getTrainComposition start as false, unlike the other Boolean flags in this
     * class.
     */
    @Expose
    @Since(1.11)
    private Boolean getEcoCmp = false;

    @Expose
    private HCITariffRequest trfReq;

    @Expose
    @Since(1.11)
    private Boolean getTrainComposition = false;

    /**
     * @return The ctxRecon
     */
    public String getCtxRecon() {
        return ctxRecon;
    }

    /**
     * @param ctxRecon The ctxRecon
     */
    public void setCtxRecon(String ctxRecon) {
        this.ctxRecon = ctxRecon;
    }

    /**
     * @return The date
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * @return The outReconL
     */
    public List<HCIReconstruction> getOutReconL() {
        // Returns the live list, not a copy; adding to it changes what this request holds.
        return outReconL;
    }

    /**
     * @param outReconL The outReconL
     */
    public void setOutReconL(List<HCIReconstruction> outReconL) {
        // Stores the caller's list by reference, so later changes to that list show up here.
        // Passing null replaces the empty default with null.
        this.outReconL = outReconL;
    }

    /**
     * @return The retReconL
     */
    public List<HCIReconstruction> getRetReconL() {
        return retReconL;
    }

    /**
     * @param retReconL The retReconL
     */
    public void setRetReconL(List<HCIReconstruction> retReconL) {
        // Same reference rule as setOutReconL: no copy is made, and null is stored as given.
        this.retReconL = retReconL;
    }

    /**
     * @return The getPolyline
     */
    public Boolean getGetPolyline() {
        return getPolyline;
    }

    /**
     * @param getPolyline The getPolyline
     */
    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    /**
     * @return The getPasslist
     */
    public Boolean getGetPasslist() {
        return getPasslist;
    }

    /**
     * @param getPasslist The getPasslist
     */
    public void setGetPasslist(Boolean getPasslist) {
        this.getPasslist = getPasslist;
    }

    /**
     * @return The getTariff
     */
    public Boolean getGetTariff() {
        return getTariff;
    }

    /**
     * @param getTariff The getTariff
     */
    public void setGetTariff(Boolean getTariff) {
        this.getTariff = getTariff;
    }

    /**
     * @return The getEco
     */
    public Boolean getGetEco() {
        return getEco;
    }

    /**
     * @param getEco The getEco
     */
    public void setGetEco(Boolean getEco) {
        this.getEco = getEco;
    }

    /**
     * @return The getEcoCmp
     */
    public Boolean getGetEcoCmp() {
        return getEcoCmp;
    }

    /**
     * @param getEcoCmp The getEcoCmp
     */
    public void setGetEcoCmp(Boolean getEcoCmp) {
        this.getEcoCmp = getEcoCmp;
    }

    /**
     * @return The ecoParams
     */
    public HCIEcoParams getEcoParams() {
        return ecoParams;
    }

    /**
     * @param ecoParams The ecoParams
     */
    public void setEcoParams(HCIEcoParams ecoParams) {
        this.ecoParams = ecoParams;
    }

    /**
     * @return The getIST
     */
    public Boolean getGetIST() {
        return getIST;
    }

    /**
     * @param getIST The getIST
     */
    public void setGetIST(Boolean getIST) {
        this.getIST = getIST;
    }

    /**
     * @return The program
     */
    public String getProgram()
    {
        return program;
    }

    /**
     * @param program The program
     */
    public void setProgram(String program)
    {
        this.program = program;
    }

    /**
     * @return The trfReq
     */
    public HCITariffRequest getTrfReq()
    {
        return trfReq;
    }

    /**
     * @param trfReq The trfReq
     */
    public void setTrfReq(HCITariffRequest trfReq)
    {
        this.trfReq = trfReq;
    }

    /**
     * @return The getTrainComposition
     */
    public Boolean getGetTrainComposition()
    {
        return getTrainComposition;
    }

    /**
     * @param getTrainComposition The getTrainComposition
     */
    public void setGetTrainComposition(Boolean getTrainComposition)
    {
        this.getTrainComposition = getTrainComposition;
    }

    /**
     * @return The bfIOSStart
     */
    public String getBfIOSStart()
    {
        return bfIOSStart;
    }

    /**
     * @param bfIOSStart The bfIOSStart
     */
    public void setBfIOSStart(String bfIOSStart)
    {
        this.bfIOSStart = bfIOSStart;
    }

    /**
     * @return The bfIOSEnd
     */
    public String getBfIOSEnd()
    {
        return bfIOSEnd;
    }

    /**
     * @param bfIOSEnd The bfIOSEnd
     */
    public void setBfIOSEnd(String bfIOSEnd)
    {
        this.bfIOSEnd = bfIOSEnd;
    }

    /**
     * @return The bfAndroidStart
     */
    public String getBfAndroidStart()
    {
        return bfAndroidStart;
    }

    /**
     * @param bfAndroidStart The bfAndroidStart
     */
    public void setBfAndroidStart(String bfAndroidStart)
    {
        this.bfAndroidStart = bfAndroidStart;
    }

    /**
     * @return The bfAndroidEnd
     */
    public String getBfAndroidEnd()
    {
        return bfAndroidEnd;
    }

    /**
     * @param bfAndroidEnd The bfAndroidEnd
     */
    public void setBfAndroidEnd(String bfAndroidEnd)
    {
        this.bfAndroidEnd = bfAndroidEnd;
    }

    /**
     * @return The liveSearch
     */
    public Boolean getLiveSearch()
    {
        return liveSearch;
    }

    /**
     * @param liveSearch The liveSearch
     */
    public void setLiveSearch(Boolean liveSearch)
    {
        this.liveSearch = liveSearch;
    }

    /**
     * @return The cMZE
     */
    public Integer getCMZE()
    {
        return cMZE;
    }

    /**
     * @param cMZE The cMZE
     */
    public void setCMZE(Integer cMZE)
    {
        this.cMZE = cMZE;
    }

    /**
     * @return The cTFS
     */
    public Integer getCTFS()
    {
        return cTFS;
    }

    /**
     * @param cTFS The cTFS
     */
    public void setCTFS(Integer cTFS)
    {
        this.cTFS = cTFS;
    }
}
