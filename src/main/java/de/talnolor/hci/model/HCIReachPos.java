package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

/**
 * Enthält Ursprungsbahnhof oder Fußweg, von dem aus der jeweils angefragte Ort erreichbar ist.
 * 
 */
public class HCIReachPos {

    /**
     * Integer-Index des Ortes als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer locX = -1;
    /**
     * Integer-Index des Ortes der letzten Reisezugaktion als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer lastLocX = -1;
    /**
     * Anzahl der Umstiege, die noch bis zum Ziel notwendig sind
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer chg = -1;
    /**
     * Gesamtdauer der Reise
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer dur = -1;
    /**
     * Verkehrsangebot, mit der der nächste Bahnhof erreicht wird, Index auf das zugehörige Produkt in prodL
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer prodX = -1;

    /**
     * Integer-Index des Ortes als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    public Integer getLocX() {
        // All five fields default to -1 as the unset value. A real 0, such as zero changes, stays
        // distinguishable from "not given".
        return locX;
    }

    /**
     * Integer-Index des Ortes als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    public void setLocX(Integer locX) {
        this.locX = locX;
    }

    /**
     * Integer-Index des Ortes der letzten Reisezugaktion als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    public Integer getLastLocX() {
        // Uses the same -1 unset value as locX, and may name a different location.
        return lastLocX;
    }

    /**
     * Integer-Index des Ortes der letzten Reisezugaktion als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    public void setLastLocX(Integer lastLocX) {
        this.lastLocX = lastLocX;
    }

    /**
     * Anzahl der Umstiege, die noch bis zum Ziel notwendig sind
     * 
     */
    public Integer getChg() {
        // 0 is a valid remaining-change count, and -1 means not given. Test for the negative case
        // before using it as a count.
        return chg;
    }

    /**
     * Anzahl der Umstiege, die noch bis zum Ziel notwendig sind
     * 
     */
    public void setChg(Integer chg) {
        this.chg = chg;
    }

    /**
     * Gesamtdauer der Reise
     * 
     */
    public Integer getDur() {
        // -1 means not given; no unit is fixed in this class.
        return dur;
    }

    /**
     * Gesamtdauer der Reise
     * 
     */
    public void setDur(Integer dur) {
        this.dur = dur;
    }

    /**
     * Verkehrsangebot, mit der der nächste Bahnhof erreicht wird, Index auf das zugehörige Produkt in prodL
     * 
     */
    public Integer getProdX() {
        // Index into prodL, or -1 when absent.
        return prodX;
    }

    /**
     * Verkehrsangebot, mit der der nächste Bahnhof erreicht wird, Index auf das zugehörige Produkt in prodL
     * 
     */
    public void setProdX(Integer prodX) {
        this.prodX = prodX;
    }

}
