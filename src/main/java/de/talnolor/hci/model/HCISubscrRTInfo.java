package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Echtzeitinformationen eines Verbindungsabschnitts.
 * Felder:
 *     connInfo: Angaben zur Verbindung (JSON-String)
 *     himEvents: optional fÃ¼r den Dienst
 *     dep: Anderung der Planabfahrt
 *     spcv: Anderung der Planabfahrt Standort
 *     dpcv: Anderung der Planabfahrt
 *     depDly: Verspätung der Abfahrt gesetzt, wenn keine Echtzeit vorliegt.
 *     arrDly: Verspätung der Ankunft
 *     brd: nicht einsteigen
 *     algt: nicht aussteigen
 *     conn: Anschluss gÃ¤lte, siehe connInfo
 *     cncl: Zug ist ausgefallen
 *     spc: Standortdaten (Chiff): Durchsage
 *     dpc: Standortdaten (Chiff): Aktuelle Abfahrtszeit
 *     ac: Standortdaten (Chiff): AusgÃ¤nge aktuell
 *     cr: Standortdaten (Chiff): Wagenreihung
 */

public class HCISubscrRTInfo {

    /**
     * connInfo is stored as a raw string; this class does not parse it.
     */
    @Expose
    private String connInfo;
    /**
     * Starts empty; the getter returns the list itself, and setHimEvents keeps the caller's list
     * by reference.
     */
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<HCISubscrEventHIM>();
    /**
     * dep, spcv and dpcv are plain strings with no parsing or validation here.
     */
    @Expose
    private String dep;
    @Expose
    private String spcv;
    @Expose
    private String dpcv;
    @DefaultValue("0")
    @Expose
    private Integer depDly = 0;
    @DefaultValue("0")
    @Expose
    private Integer arrDly = 0;
    /**
     * The four flags brd, algt, conn and cncl default to false; a setter call with null clears
     * that default and the getters then return null.
     */
    @DefaultValue("false")
    @Expose
    private Boolean brd = false;
    @DefaultValue("false")
    @Expose
    private Boolean algt = false;
    @DefaultValue("false")
    @Expose
    private Boolean conn = false;
    @DefaultValue("false")
    @Expose
    private Boolean cncl = false;
    /**
     * dpc, spc, ac and cr have no default and stay null until set, so null, false and true are
     * three distinct states.
     */
    @Expose
    private Boolean dpc;
    @Expose
    private Boolean spc;
    @Expose
    private Boolean ac;
    @Expose
    private Boolean cr;

    /**
     * 
     * @return
     *     The depDly
     */
    public Integer getDepDly() {
        // Returns the boxed value; unboxing after setDepDly(null) throws NullPointerException.
        return depDly;
    }

    /**
     * 
     * @param depDly
     *     The depDly
     */
    public void setDepDly(Integer depDly) {
        this.depDly = depDly;
    }

    /**
     * 
     * @return
     *     The arrDly
     */
    public Integer getArrDly() {
        return arrDly;
    }

    /**
     * 
     * @param arrDly
     *     The arrDly
     */
    public void setArrDly(Integer arrDly) {
        this.arrDly = arrDly;
    }

    /**
     * 
     * @return
     *     The brd
     */
    public Boolean getBrd() {
        return brd;
    }

    /**
     * 
     * @param brd
     *     The brd
     */
    public void setBrd(Boolean brd) {
        this.brd = brd;
    }

    /**
     * 
     * @return
     *     The algt
     */
    public Boolean getAlgt() {
        return algt;
    }

    /**
     * 
     * @param algt
     *     The algt
     */
    public void setAlgt(Boolean algt) {
        this.algt = algt;
    }

    /**
     * 
     * @return
     *     The conn
     */
    public Boolean getConn() {
        return conn;
    }

    /**
     * 
     * @param conn
     *     The conn
     */
    public void setConn(Boolean conn) {
        this.conn = conn;
    }

    /**
     * 
     * @return
     *     The cncl
     */
    public Boolean getCncl() {
        return cncl;
    }

    /**
     * 
     * @param cncl
     *     The cncl
     */
    public void setCncl(Boolean cncl) {
        // A null argument is stored as is, replacing the false default.
        this.cncl = cncl;
    }

    /**
     * 
     * @return
     *     The spc
     */
    public Boolean getSpc() {
        return spc;
    }

    /**
     * 
     * @param spc
     *     The spc
     */
    public void setSpc(Boolean spc) {
        this.spc = spc;
    }

    /**
     * 
     * @return
     *     The dpc
     */
    public Boolean getDpc() {
        return dpc;
    }

    /**
     * 
     * @param dpc
     *     The dpc
     */
    public void setDpc(Boolean dpc) {
        this.dpc = dpc;
    }

    /**
     * 
     * @return
     *     The ac
     */
    public Boolean getAc() {
        return ac;
    }

    /**
     * 
     * @param ac
     *     The ac
     */
    public void setAc(Boolean ac) {
        this.ac = ac;
    }

    /**
     * 
     * @return
     *     The cr
     */
    public Boolean getCr() {
        return cr;
    }

    /**
     * 
     * @param cr
     *     The cr
     */
    public void setCr(Boolean cr) {
        this.cr = cr;
    }

    /**
     * 
     * @return
     *     The himEvents
     */
    public List<HCISubscrEventHIM> getHimEvents() {
        return himEvents;
    }

    /**
     * 
     * @param himEvents
     *     The himEvents
     */
    public void setHimEvents(List<HCISubscrEventHIM> himEvents) {
        this.himEvents = himEvents;
    }

    /**
     * 
     * @return
     *     The dep
     */
    public String getDep() {
        return dep;
    }

    /**
     * 
     * @param dep
     *     The dep
     */
    public void setDep(String dep) {
        this.dep = dep;
    }

    public String getSpcv() {
        return spcv;
    }

    public void setSpcv(String spcv) {
        this.spcv = spcv;
    }

    public String getDpcv() {
        return dpcv;
    }

    public void setDpcv(String dpcv) {
        this.dpcv = dpcv;
    }

    public String getConnInfo() {
        return connInfo;
    }

    public void setConnInfo(String connInfo) {
        this.connInfo = connInfo;
    }

}
