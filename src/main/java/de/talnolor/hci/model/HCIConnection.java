/*
 * Gson-mapped model of one connection between a departure and an arrival stop. It holds an id,
 * date and duration strings, a change count, service days, a fare result and fare references,
 * message lists, its sections in secL, a recon context string, eco values, and several flags and
 * ratings. Each field has its own getter and setter with no checks, no copying and no shared
 * state, so the object holds exactly what was last set or parsed. Lists start empty, the counters
 * and flags start at 0, -1 or false, and conSubscrState starts at U.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCIConnection {

    @Expose
    private String cid;
    /**
     * fare price
     */
    @Expose
    private HCITariffResult trfRes;
    /**
     * applicable fare kinds
     */
    @Expose
    private List<HCITariffRef> ovwTrfRefL = new ArrayList<>();
    @Expose
    private HCIJourneyStop arr;
    @Expose
    private HCIJourneyStop dep;
    /**
     * Starts null and stays null until set or read from JSON.
     */
    @Expose
    private HCIServiceDays sDays;
    /**
     * date and dur are kept as raw strings. Nothing here parses or validates them, so their format
     * is whatever the JSON carried.
     */
    @Expose
    private String date;
    @Expose
    private String dur;
    /**
     * Starts at 0, as its DefaultValue annotation also states. It is boxed, so a null passed to
     * setChg makes getChg return null.
     */
    @Expose
    @DefaultValue("0")
    private Integer chg = 0;
    @Expose
    @DefaultValue("false")
    private Boolean isNotRdbl = false;
    /**
     * Holds -1 until set, matching its DefaultValue annotation. The class itself never reads it or
     * compares it with secL.
     */
    @Expose
    @DefaultValue("-1")
    private Integer badSecRefX = -1;
    /**
     * isAlt and hasAlt are independent flags, and nothing in the class keeps them consistent with
     * each other.
     */
    @Expose
    @DefaultValue("false")
    private Boolean isAlt = false;
    @Expose
    @DefaultValue("false")
    private Boolean hasAlt = false;
    /**
     * messages
     */
    @Expose
    private List<HCIMessage> ovwMsgL = new ArrayList<>();
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Expose
    @Since(1.11)
    private List<HCIMessage> headerMsgL = new ArrayList<>();
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Expose
    @Since(1.11)
    private List<HCIMessage> footerMsgL = new ArrayList<>();
    /**
     * sections
     */
    @Expose
    private List<HCIConSection> secL = new ArrayList<>();
    @Expose
    private String ctxRecon;
    @Expose
    @Extension("HCI.RC")
    private Boolean isPref = false;

    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Expose
    private Boolean conSubscr = false;
    /**
     * Starts at 0 per its DefaultValue annotation, and the class stores any integer without range
     * checks.
     */
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Expose
    @DefaultValue("0")
    private Integer sotRating = 0;
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Expose
    private Boolean isSotCon = false;
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Expose
    private Boolean showARSLink = false;

    @Extension("DK.2")
    @Since(1.11)
    @Expose
    @SerializedName("conSubscr")
    private HCIConSubscriptionState conSubscrState = HCIConSubscriptionState.U;

    /**
     * Starts null, unlike the flags around it, so callers of getSotCtxt must handle a missing
     * context.
     */
    @Extension({"DB.R15.06.a", "DB.R15.12.a"})
    @Expose
    private HCISOTContext sotCtxt;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public Integer getChg() {
        return chg;
    }

    public void setChg(Integer chg) {
        this.chg = chg;
    }

    public HCIServiceDays getSDays() {
        return sDays;
    }

    public void setSDays(HCIServiceDays sDays) {
        this.sDays = sDays;
    }

    public Boolean getIsNotRdbl() {
        return isNotRdbl;
    }

    public void setIsNotRdbl(Boolean isNotRdbl) {
        this.isNotRdbl = isNotRdbl;
    }

    public Integer getBadSecRefX() {
        return badSecRefX;
    }

    public void setBadSecRefX(Integer badSecRefX) {
        this.badSecRefX = badSecRefX;
    }

    public Boolean getIsAlt() {
        return isAlt;
    }

    public void setIsAlt(Boolean isAlt) {
        this.isAlt = isAlt;
    }

    public Boolean getHasAlt() {
        return hasAlt;
    }

    public void setHasAlt(Boolean hasAlt) {
        this.hasAlt = hasAlt;
    }

    public HCIJourneyStop getDep() {
        return dep;
    }

    public void setDep(HCIJourneyStop dep) {
        this.dep = dep;
    }

    public HCIJourneyStop getArr() {
        return arr;
    }

    public void setArr(HCIJourneyStop arr) {
        this.arr = arr;
    }

    /**
     * sections
     */
    public List<HCIConSection> getSecL() {
        // Returns the live list, so adding or removing sections through it changes this connection
        // directly.
        return secL;
    }

    public void setSecL(List<HCIConSection> secL) {
        this.secL = secL;
    }

    /**
     * recon context
     */
    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String ctxRecon) {
        this.ctxRecon = ctxRecon;
    }

    /**
     * fare price
     */
    public HCITariffResult getTrfRes() {
        return trfRes;
    }

    public void setTrfRes(HCITariffResult tariff) {
        this.trfRes = tariff;
    }

    /**
     * applicable fare kinds
     */
    public List<HCITariffRef> getOvwTrfRefL() {
        return ovwTrfRefL;
    }

    public void setOvwTrfRefL(List<HCITariffRef> ovwTrfRefL) {
        this.ovwTrfRefL = ovwTrfRefL;
    }

    /**
     * messages
     */
    public List<HCIMessage> getOvwMsgL() {
        return ovwMsgL;
    }

    public void setOvwMsgL(List<HCIMessage> ovwMsgL) {
        this.ovwMsgL = ovwMsgL;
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

    public HCIEco getEco() {
        return eco;
    }

    public void setEco(HCIEco eco) {
        this.eco = eco;
    }

    /**
     * Exposed like the other fields even though it is declared among the accessors. It starts
     * null, so getEco returns null until it is set or read from JSON.
     */
    @Expose
    private HCIEco eco;

    public Boolean getIsPref() {
        return isPref;
    }

    public void setIsPref(Boolean isPref) {
        this.isPref = isPref;
    }

    public Boolean getConSubscr() {
        return conSubscr;
    }

    public void setConSubscr(Boolean conSubscr) {
        this.conSubscr = conSubscr;
    }

    public Integer getSotRating() {
        return sotRating;
    }

    public void setSotRating(Integer sotRating) {
        this.sotRating = sotRating;
    }

    public Boolean getIsSotCon() {
        return isSotCon;
    }

    public void setIsSotCon(Boolean isSotCon) {
        this.isSotCon = isSotCon;
    }

    public Boolean getShowARSLink() {
        return showARSLink;
    }

    public void setShowARSLink(Boolean showARSLink) {
        this.showARSLink = showARSLink;
    }

    public HCIConSubscriptionState getConSubscrState() {
        return conSubscrState;
    }

    public void setConSubscrState(HCIConSubscriptionState conSubscrState) {
        this.conSubscrState = conSubscrState;
    }

    public HCISOTContext getSotCtxt() {
        return sotCtxt;
    }

    public void setSotCtxt(HCISOTContext sotCtxt) {
        this.sotCtxt = sotCtxt;
    }

}
