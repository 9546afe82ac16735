/*
 * Holds one stop entry as a plain Gson data object. Every field carries @Expose, so a Gson
 * instance built to exclude unexposed fields reads and writes all of them. Each getter or setter
 * only reads or replaces its own field. Most fields come in two parallel groups, prefixed a and d,
 * that hold the same kinds of value. Field initializers supply the values Gson keeps when a key is
 * missing from the JSON, because the class has only its implicit no-arg constructor. Nothing here
 * checks the fields or ties them to each other.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;

import java.util.ArrayList;
import java.util.List;

public class HCIJourneyStop {

    @DefaultValue("-1")
    @Expose
    private Integer locX = -1;
    /**
     * idx starts at 0, while locX, aProdX and dProdX start at -1. Code that tests for "unset" must
     * therefore compare against the right value for each field.
     */
    @DefaultValue("0")
    @Expose
    private Integer idx = 0;
    @DefaultValue("-1")
    @Expose
    private Integer aProdX = -1;
    @Expose
    private String aPlatfS;
    @Expose
    private String aPlatfR;
    @DefaultValue("true")
    @Expose
    private Boolean aOutS = true;
    @DefaultValue("true")
    @Expose
    private Boolean aOutR = true;
    @DefaultValue("false")
    @Expose
    private Boolean aCaS = false;
    @Expose
    private String aTimeS;
    @Expose
    private String aTimeR;
    @DefaultValue("false")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Since(1.11)
    private Boolean aCncl = false;
    @Expose
    private HCIJourneyProgType aProgType;
    @Expose
    private HCIJourneyStatistics aStat;
    /**
     * aTZOffset has no initializer, unlike most Integers here, so it stays null when the key is
     * absent. It is also limited to version 1.11 and higher.
     */
    @Since(1.11)
    @Expose
    private Integer aTZOffset;
    @DefaultValue("-1")
    @Expose
    private Integer dProdX = -1;
    @Expose
    private String dPlatfS;
    @Expose
    private String dPlatfR;
    /**
     * The d group starts its two flags at true and dCaS at false, which mirrors aOutS, aOutR and
     * aCaS.
     */
    @DefaultValue("true")
    @Expose
    private Boolean dInS = true;
    @DefaultValue("true")
    @Expose
    private Boolean dInR = true;
    @DefaultValue("false")
    @Expose
    private Boolean dCaS = false;
    @Expose
    private String dTimeS;
    @Expose
    private String dTimeR;
    /**
     * dCncl is gated and defaulted exactly like aCncl.
     */
    @DefaultValue("false")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Since(1.11)
    private Boolean dCncl = false;
    @Expose
    private HCIJourneyProgType dProgType;
    @Expose
    private HCIJourneyStatistics dStat;
    @Since(1.11)
    @Expose
    private Integer dTZOffset;
    @DefaultValue("false")
    @Expose
    private Boolean isAdd = false;
    @DefaultValue("false")
    @Until(1.11)
    @Expose
    private Boolean isCncl = false;
    @DefaultValue("false")
    @Expose
    private Boolean isImp = false;
    @Extension("HCI.RC")
    @Expose
    private Boolean isPref;
    /**
     * msgListElement starts as an empty ArrayList, so a new object reports no messages instead of
     * null. setMsgListElement can still store null.
     */
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Since(1.11)
    @Expose
    private List<HCIMessage> msgListElement = new ArrayList<>();
    @Extension("DIMIS.1")
    @Since(1.11)
    @Expose
    private HCITrainComposition aTrnCmpSX;
    @Extension("DIMIS.1")
    @Since(1.11)
    @Expose
    private HCITrainComposition dTrnCmpSX;
    @Extension({
            "DIMIS.1", "VBB.1"
    })
    @Expose
    private Integer aLocX = -1;
    @Extension({
            "DIMIS.1", "VBB.1"
    })
    @Expose
    private Integer dLocX = -1;
    /**
     * mcp holds a whole HCILocation, so serializing this object also writes that nested location
     * and its lists.
     */
    @Extension("DIMIS.1")
    @Expose
    private HCILocation mcp;

    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer locX) {
        this.locX = locX;
    }

    public Integer getIdx() {
        return idx;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public Integer getAProdX() {
        return aProdX;
    }

    public void setAProdX(Integer aProdX) {
        this.aProdX = aProdX;
    }

    public String getAPlatfS() {
        return aPlatfS;
    }

    public void setAPlatfS(String aPlatfS) {
        this.aPlatfS = aPlatfS;
    }

    public String getAPlatfR() {
        return aPlatfR;
    }

    public void setAPlatfR(String aPlatfR) {
        this.aPlatfR = aPlatfR;
    }

    public Boolean getAOutS() {
        return aOutS;
    }

    public void setAOutS(Boolean aOutS) {
        this.aOutS = aOutS;
    }

    public Boolean getAOutR() {
        return aOutR;
    }

    public void setAOutR(Boolean aOutR) {
        this.aOutR = aOutR;
    }

    public Boolean getACaS() {
        return aCaS;
    }

    public void setACaS(Boolean aCaS) {
        this.aCaS = aCaS;
    }

    public String getATimeS() {
        return aTimeS;
    }

    public void setATimeS(String aTimeS) {
        this.aTimeS = aTimeS;
    }

    public String getATimeR() {
        return aTimeR;
    }

    public void setATimeR(String aTimeR) {
        this.aTimeR = aTimeR;
    }

    public Boolean getACncl() {
        return aCncl;
    }

    public void setACncl(Boolean aCncl) {
        this.aCncl = aCncl;
    }

    public HCIJourneyProgType getAProgType() {
        return aProgType;
    }

    public void setAProgType(HCIJourneyProgType aProgType) {
        this.aProgType = aProgType;
    }

    public HCIJourneyStatistics getAStat() {
        return aStat;
    }

    public void setAStat(HCIJourneyStatistics aStat) {
        this.aStat = aStat;
    }

    public Integer getATZOffset() {
        return aTZOffset;
    }

    public void setATZOffset(Integer aTZOffset) {
        this.aTZOffset = aTZOffset;
    }

    public Integer getDProdX() {
        return dProdX;
    }

    public void setDProdX(Integer dProdX) {
        this.dProdX = dProdX;
    }

    public String getDPlatfS() {
        return dPlatfS;
    }

    public void setDPlatfS(String dPlatfS) {
        this.dPlatfS = dPlatfS;
    }

    public String getDPlatfR() {
        return dPlatfR;
    }

    public void setDPlatfR(String dPlatfR) {
        this.dPlatfR = dPlatfR;
    }

    public Boolean getDInS() {
        return dInS;
    }

    public void setDInS(Boolean dInS) {
        this.dInS = dInS;
    }

    public Boolean getDInR() {
        return dInR;
    }

    public void setDInR(Boolean dInR) {
        this.dInR = dInR;
    }

    public Boolean getDCaS() {
        return dCaS;
    }

    public void setDCaS(Boolean dCaS) {
        this.dCaS = dCaS;
    }

    public String getDTimeS() {
        return dTimeS;
    }

    public void setDTimeS(String dTimeS) {
        this.dTimeS = dTimeS;
    }

    public String getDTimeR() {
        return dTimeR;
    }

    public void setDTimeR(String dTimeR) {
        this.dTimeR = dTimeR;
    }

    public Boolean getDCncl() {
        return dCncl;
    }

    public void setDCncl(Boolean dCncl) {
        this.dCncl = dCncl;
    }

    public HCIJourneyProgType getDProgType() {
        return dProgType;
    }

    public void setDProgType(HCIJourneyProgType dProgType) {
        this.dProgType = dProgType;
    }

    public HCIJourneyStatistics getDStat() {
        return dStat;
    }

    public void setDStat(HCIJourneyStatistics dStat) {
        this.dStat = dStat;
    }

    public Integer getDTZOffset() {
        return dTZOffset;
    }

    public void setDTZOffset(Integer dTZOffset) {
        this.dTZOffset = dTZOffset;
    }

    public Boolean getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(Boolean isAdd) {
        this.isAdd = isAdd;
    }

    public Boolean getIsCncl() {
        return isCncl;
    }

    public void setIsCncl(Boolean isCncl) {
        this.isCncl = isCncl;
    }

    public Boolean getIsImp() {
        return isImp;
    }

    public void setIsImp(Boolean isImp) {
        this.isImp = isImp;
    }

    public Boolean getIsPref() {
        return isPref;
    }

    public void setIsPref(Boolean isPref) {
        this.isPref = isPref;
    }

    /**
     * The getter returns the stored list itself, so adding to or removing from the result changes
     * this object.
     */
    public List<HCIMessage> getMsgListElement() {
        return msgListElement;
    }

    public void setMsgListElement(List<HCIMessage> msgListElement) {
        this.msgListElement = msgListElement;
    }

    /**
     * From here on, accessor names keep a lowercase letter after get or set (getaTrnCmpSX), unlike
     * getAProdX above. Callers must use these exact spellings.
     */
    public HCITrainComposition getaTrnCmpSX() {
        return aTrnCmpSX;
    }

    public void setaTrnCmpSX(HCITrainComposition aTrnCmpSX) {
        this.aTrnCmpSX = aTrnCmpSX;
    }

    public HCITrainComposition getdTrnCmpSX() {
        return dTrnCmpSX;
    }

    public void setdTrnCmpSX(HCITrainComposition dTrnCmpSX) {
        this.dTrnCmpSX = dTrnCmpSX;
    }

    public Integer getaLocX() {
        return aLocX;
    }

    public void setaLocX(Integer aLocX) {
        this.aLocX = aLocX;
    }

    public Integer getdLocX() {
        return dLocX;
    }

    public void setdLocX(Integer dLocX) {
        this.dLocX = dLocX;
    }

    public HCILocation getMcp() {
        return mcp;
    }

    public void setMcp(HCILocation mcp) {
        this.mcp = mcp;
    }

}
