package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder for one journey. Every list field starts as an empty ArrayList, but its setter
 * stores whatever reference it is given, null included. Getters return the stored list itself, so
 * changes made by a caller show up in this journey.
 */
public class HCIJourney {

    @Expose
    private String jid;
    @Expose
    private String date;
    @DefaultValue("-1")
    @Expose
    private Integer prodX = -1;
    @Expose
    private String dirTxt;
    @Expose
    private String dirFlg;
    @DefaultValue("0")
    @Expose
    private Integer dirGeo = 0;
    @DefaultValue("P")
    @Expose
    private HCIJourneyStatus status = HCIJourneyStatus.P;
    @DefaultValue("false")
    @Expose
    private Boolean isCncl = false;
    @Expose
    @DefaultValue("false")
    @Since(1.11)
    private Boolean isPartCncl = false;
    @DefaultValue("false")
    @Expose
    @Since(1.11)
    private Boolean isPartActv = false;
    @DefaultValue("false")
    @Expose
    private Boolean isRedir = false;
    /**
     * isRchbl is the only flag that starts true. Every other initialized Boolean here starts
     * false.
     */
    @DefaultValue("true")
    @Expose
    private Boolean isRchbl = true;
    @DefaultValue("false")
    @Expose
    private Boolean isWait = false;
    @Expose
    private HCIJourneyStop stbStop;
    /**
     * stopL, sDaysL, remL and himL start empty, not null, so a new journey can be iterated without
     * a null check until a setter replaces them.
     */
    @Expose
    private List<HCIJourneyStop> stopL = new ArrayList<HCIJourneyStop>();
    @Expose
    private List<HCIServiceDays> sDaysL = new ArrayList<HCIServiceDays>();
    @Expose
    private List<HCIJourneyRemark> remL = new ArrayList<HCIJourneyRemark>();
    @Expose
    private List<HCIJourneyHimMsg> himL = new ArrayList<>();
    @DefaultValue("0")
    @Expose
    private Integer proc = 0;
    @DefaultValue("0")
    @Expose
    private Integer procRT = 0;
    @DefaultValue("0")
    @Expose
    private Integer dist = 0;
    @Expose
    private HCIPolyline poly;
    @Expose
    private HCICoord pos;
    @Expose
    private HCIJourneyPath ani;
    @DefaultValue("0")
    @Expose
    private Integer lStop = 0;
    @DefaultValue("0")
    @Expose
    private Integer lStopRT = 0;
    @Expose
    private String lPosReport;
    @Expose
    private HCIJourneyFreq freq;
    @Expose
    private HCIJourneyFreq freqRT;
    @Expose
    private String ctxRecon;
    @Expose
    private Integer mmr = 0;
    /**
     * isPref has no initializer, so it and its getter stay null until set. Unboxing it without a
     * check throws NullPointerException.
     */
    @Expose
    @Extension(value = "HCI.RC")
    private Boolean isPref;
    /**
     * msgListElement, approxDelay, chRatingSoll, chRatingRT and chDuration carry the same
     * extension tags, except that chDuration omits DB.R15.04.a.
     */
    @Expose
    @Extension(value = {"DB.R15.04.a","DB.R15.06.a","DB.R15.12.a"})
    @Since(1.11)
    private  List<HCIMessage> msgListElement = new ArrayList<HCIMessage>() ;
    @Expose
    @Extension(value = {"DB.R15.04.a","DB.R15.06.a","DB.R15.12.a"})
    private  Boolean approxDelay = false;

    /**
     * chRatingSoll and chRatingRT have no initializer. Their getters turn null into 0, so an unset
     * rating reads the same as a rating of 0.
     */
    @Expose
    @Extension(value = {"DB.R15.04.a","DB.R15.06.a","DB.R15.12.a"})
    private Integer chRatingSoll;

    @Expose
    @Extension(value = {"DB.R15.04.a","DB.R15.06.a","DB.R15.12.a"})
    private Integer chRatingRT;
    @DefaultValue("0")
    @Expose
    @Extension(value = {"DB.R15.06.a","DB.R15.12.a"})
    private Integer chDuration;

    @Expose
    private  HCIJourneySubscriptionState subscr = HCIJourneySubscriptionState.U;

    /**
     * The DBNETZZUGRADAR.1 flags from here down have no initializer. Their getters return null
     * until set, so check for null before unboxing.
     */
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Boolean isPosRep;

    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Boolean isDep;

    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Boolean isDepGeo;

    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Boolean isRepLate;

    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Boolean isRepPosNotOnStopL;

    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Boolean isFallbackOnRepPos;

    /**
     * cfgGrpIdL starts empty, unlike the null Boolean fields of the same extension.
     */
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private List<Integer> cfgGrpIdL = new ArrayList<>();

    /**
     * @return The jid
     */
    public String getJid() {
        return jid;
    }

    /**
     * @param jid The jid
     */
    public void setJid(String jid) {
        this.jid = jid;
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
     * @return The prodX
     */
    public Integer getProdX() {
        return prodX;
    }

    /**
     * @param prodX The prodX
     */
    public void setProdX(Integer prodX) {
        this.prodX = prodX;
    }

    /**
     * @return The dirTxt
     */
    public String getDirTxt() {
        return dirTxt;
    }

    /**
     * @param dirTxt The dirTxt
     */
    public void setDirTxt(String dirTxt) {
        this.dirTxt = dirTxt;
    }

    /**
     * @return The dirFlg
     */
    public String getDirFlg() {
        return dirFlg;
    }

    /**
     * @param dirFlg The dirFlg
     */
    public void setDirFlg(String dirFlg) {
        this.dirFlg = dirFlg;
    }

    /**
     * @return The dirGeo
     */
    public Integer getDirGeo() {
        return dirGeo;
    }

    /**
     * @param dirGeo The dirGeo
     */
    public void setDirGeo(Integer dirGeo) {
        this.dirGeo = dirGeo;
    }

    /**
     * @return The status
     */
    public HCIJourneyStatus getStatus() {
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(HCIJourneyStatus status) {
        this.status = status;
    }

    /**
     * @return The isCncl
     */
    public Boolean getIsCncl() {
        return isCncl;
    }

    /**
     * @param isCncl The isCncl
     */
    public void setIsCncl(Boolean isCncl) {
        this.isCncl = isCncl;
    }

    /**
     * @return The isPartCncl
     */
    public Boolean getIsPartCncl() {
        return isPartCncl;
    }

    /**
     * @param isPartCncl The isPartCncl
     */
    public void setIsPartCncl(Boolean isPartCncl) {
        this.isPartCncl = isPartCncl;
    }

    /**
     * @return isPartActv
     */
    public Boolean getIsPartActv() {
        return isPartActv;
    }

    /**
     * @param isPartActv
     */
    public void setIsPartActv(Boolean isPartActv) {
        this.isPartActv = isPartActv;
    }

    /**
     * @return The isRedir
     */
    public Boolean getIsRedir() {
        return isRedir;
    }

    /**
     * @param isRedir The isRedir
     */
    public void setIsRedir(Boolean isRedir) {
        this.isRedir = isRedir;
    }

    /**
     * @return The isRchbl
     */
    public Boolean getIsRchbl() {
        return isRchbl;
    }

    /**
     * @param isRchbl The isRchbl
     */
    public void setIsRchbl(Boolean isRchbl) {
        this.isRchbl = isRchbl;
    }

    /**
     * @return The isWait
     */
    public Boolean getIsWait() {
        return isWait;
    }

    /**
     * @param isWait The isWait
     */
    public void setIsWait(Boolean isWait) {
        this.isWait = isWait;
    }

    /**
     * @return The stbStop
     */
    public HCIJourneyStop getStbStop() {
        return stbStop;
    }

    /**
     * @param stbStop The stbStop
     */
    public void setStbStop(HCIJourneyStop stbStop) {
        this.stbStop = stbStop;
    }

    /**
     * @return The stopL
     */
    public List<HCIJourneyStop> getStopL() {
        // Returns the stored list, not a copy. Adding or removing stops here changes this journey.
        return stopL;
    }

    /**
     * @param stopL The stopL
     */
    public void setStopL(List<HCIJourneyStop> stopL) {
        // Stores the given reference without copying or a null check. After setStopL(null),
        // getStopL returns null.
        this.stopL = stopL;
    }

    /**
     * @return The sDaysL
     */
    public List<HCIServiceDays> getSDaysL() {
        return sDaysL;
    }

    /**
     * @param sDaysL The sDaysL
     */
    public void setSDaysL(List<HCIServiceDays> sDaysL) {
        this.sDaysL = sDaysL;
    }

    /**
     * @return The remL
     */
    public List<HCIJourneyRemark> getRemL() {
        return remL;
    }

    /**
     * @param remL The remL
     */
    public void setRemL(List<HCIJourneyRemark> remL) {
        this.remL = remL;
    }

    /**
     * @return The himL
     */
    public List<HCIJourneyHimMsg> getHimL() {
        return himL;
    }

    /**
     * @param himL The himL
     */
    public void setHimL(List<HCIJourneyHimMsg> himL) {
        this.himL = himL;
    }

    /**
     * @return The poly
     */
    public HCIPolyline getPoly() {
        return poly;
    }

    /**
     * @param poly The poly
     */
    public void setPoly(HCIPolyline poly) {
        this.poly = poly;
    }

    /**
     * @return The proc
     */
    public Integer getProc() {
        return proc;
    }

    /**
     * @param proc The proc
     */
    public void setProc(Integer proc) {
        this.proc = proc;
    }

    /**
     * @return The procRT
     */
    public Integer getProcRT() {
        return procRT;
    }

    /**
     * @param procRT The procRT
     */
    public void setProcRT(Integer procRT) {
        this.procRT = procRT;
    }

    /**
     * @return The dist
     */
    public Integer getDist() {
        return dist;
    }

    /**
     * @param dist The dist
     */
    public void setDist(Integer dist) {
        this.dist = dist;
    }

    /**
     * @return The pos
     */
    public HCICoord getPos() {
        return pos;
    }

    /**
     * @param pos The pos
     */
    public void setPos(HCICoord pos) {
        this.pos = pos;
    }

    /**
     * @return The ani
     */
    public HCIJourneyPath getAni() {
        return ani;
    }

    /**
     * @param ani The ani
     */
    public void setAni(HCIJourneyPath ani) {
        this.ani = ani;
    }

    /**
     * @return The lStop
     */
    public Integer getLStop() {
        return lStop;
    }

    /**
     * @param lStop The lStop
     */
    public void setLStop(Integer lStop) {
        this.lStop = lStop;
    }

    /**
     * @return The lStopRT
     */
    public Integer getLStopRT() {
        return lStopRT;
    }

    /**
     * @param lStopRT The lStopRT
     */
    public void setLStopRT(Integer lStopRT) {
        this.lStopRT = lStopRT;
    }

    /**
     * @return The lPosReport
     */
    public String getLPosReport() {
        return lPosReport;
    }

    /**
     * @param lPosReport The lPosReport
     */
    public void setLPosReport(String lPosReport) {
        this.lPosReport = lPosReport;
    }

    /**
     * @return The freq
     */
    public HCIJourneyFreq getFreq() {
        return freq;
    }

    /**
     * @param freq The freq
     */
    public void setFreq(HCIJourneyFreq freq) {
        this.freq = freq;
    }

    /**
     * @return The freqRT
     */
    public HCIJourneyFreq getFreqRT() {
        return freqRT;
    }

    /**
     * @param freqRT The freqRT
     */
    public void setFreqRT(HCIJourneyFreq freqRT) {
        this.freqRT = freqRT;
    }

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
     * @return The mmr
     */
    public Integer getMmr() {
        return mmr;
    }

    /**
     * @param mmr The mmr
     */
    public void setMmr(Integer mmr) {
        this.mmr = mmr;
    }

    /**
     * @return The isPref
     */
    public Boolean getIsPref() {
        return isPref;
    }

    /**
     * @param isPref The isPref
     */
    public void setIsPref(Boolean isPref) {
        this.isPref = isPref;
    }

    /**
     * @return The msgListElement
     */
    public List<HCIMessage> getMsgListElement() {
        return msgListElement;
    }

    /**
     * @param msgListElement The msgListElement
     */
    public void setMsgListElement(List<HCIMessage> msgListElement) {
        this.msgListElement = msgListElement;
    }

    /**
     * @return The approxDelay
     */
    public Boolean getApproxDelay() {
        return approxDelay;
    }

    /**
     * @param approxDelay The approxDelay
     */
    public void setApproxDelay(Boolean approxDelay) {
        this.approxDelay = approxDelay;
    }

    /**
     * @return The chRatingSoll
     */
    public Integer getChRatingSoll() {
        // Null is read as 0. For example, a journey with no chRatingSoll set returns 0 here, the
        // same as one set to 0.
        return chRatingSoll != null ? chRatingSoll : 0;
    }

    /**
     * @param chRatingSoll The chRatingSoll
     */
    public void setChRatingSoll(Integer chRatingSoll) {
        this.chRatingSoll = chRatingSoll;
    }

    /**
     * @return The chRatingRT
     */
    public Integer getChRatingRT() {
        return chRatingRT != null ? chRatingRT : 0;
    }

    /**
     * @param chRatingRT The chRatingRT
     */
    public void setChRatingRT(Integer chRatingRT) {
        this.chRatingRT = chRatingRT;
    }

    /**
     * @return The subscr
     */
    public HCIJourneySubscriptionState getSubscr() {
        return subscr;
    }

    /**
     * @param subscr The subscr
     */
    public void setSubscr(HCIJourneySubscriptionState subscr) {
        this.subscr = subscr;
    }

    /**
     * @return The chDuration
     */
    public Integer getChDuration() {
        // Unlike chRatingSoll, the field also carries @DefaultValue("0"). A getter that returns 0
        // for null keeps both paths at 0.
        return chDuration != null ? chDuration : 0;
    }

    /**
     * @param chDuration The chDuration
     */
    public void setChDuration(Integer chDuration) {
        this.chDuration = chDuration;
    }

    /**
     * @return The isPosRep
     */
    public Boolean getIsPosRep() {
        return isPosRep;
    }

    /**
     * @param isPosRep The isPosRep
     */
    public void setIsPosRep(Boolean isPosRep) {
        this.isPosRep = isPosRep;
    }

    /**
     * @return The isDep
     */
    public Boolean getIsDep() {
        return isDep;
    }

    /**
     * @param isDep The isDep
     */
    public void setIsDep(Boolean isDep) {
        this.isDep = isDep;
    }

    /**
     * @return The isDepGeo
     */
    public Boolean getIsDepGeo() {
        return isDepGeo;
    }

    /**
     * @param isDepGeo The isDepGeo
     */
    public void setIsDepGeo(Boolean isDepGeo) {
        this.isDepGeo = isDepGeo;
    }

    /**
     * @return The isRepLate
     */
    public Boolean getIsRepLate() {
        return isRepLate;
    }

    /**
     * @param isRepLate The isRepLate
     */
    public void setIsRepLate(Boolean isRepLate) {
        this.isRepLate = isRepLate;
    }

    /**
     * @return The isRepPosNotOnStopL
     */
    public Boolean getIsRepPosNotOnStopL() {
        return isRepPosNotOnStopL;
    }

    /**
     * @param isRepPosNotOnStopL The isRepPosNotOnStopL
     */
    public void setIsRepPosNotOnStopL(Boolean isRepPosNotOnStopL) {
        this.isRepPosNotOnStopL = isRepPosNotOnStopL;
    }

    /**
     * @return The isFallbackOnRepPos
     */
    public Boolean getIsFallbackOnRepPos() {
        return isFallbackOnRepPos;
    }

    /**
     * @param isFallbackOnRepPos The isFallbackOnRepPos
     */
    public void setIsFallbackOnRepPos(Boolean isFallbackOnRepPos) {
        this.isFallbackOnRepPos = isFallbackOnRepPos;
    }

    /**
     * @return The cfgGrpIdL
     */
    public List<Integer> getCfgGrpIdL() {
        return cfgGrpIdL;
    }

    /**
     * @param cfgGrpIdL The cfgGrpIdL
     */
    public void setCfgGrpIdL(List<Integer> cfgGrpIdL) {
        this.cfgGrpIdL = cfgGrpIdL;
    }
}
