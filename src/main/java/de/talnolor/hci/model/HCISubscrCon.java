package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * Allgemeine Parameter fuer Verbindungsbeobachtung / Nutzerprofil.
 * Felder:
 *     ctxRecon: Kontext f√ºr ein Trip-Objekt.
 *     serviceDays: Verkehrstage (begrenzt).
 *     hysteresis: Beobachtungsdefinition (Verbindungsbeobachtung oder Nutzerprofil …ber Objekt spezifiziert)
 *     connInfo: JSON-Struktur zur Speicherung von Reiseparametern beim Anlegen einer Verbindungsbeobachtung
 */

public class HCISubscrCon {

    /**
     * HCISubscrMonitorFlags
     * Optionale Flags, die das Zielformat steuern. Der Wert ANSF steuert das ANSI-UNICODE-Format.
     *
     */
    @Expose
    @Since(1.11)
    private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<HCISubscrMonitorFlags>();
    /**
     * Held as an opaque string; nothing in this class parses or checks it.
     */
    @Expose
    private String ctxRecon;
    @Expose
    private HCISubscrDays serviceDays;
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    /**
     * connInfo is a plain string here too; any structure in it is left to the code that reads it.
     */
    @Expose
    @Extension("HCI.RC")
    private String connInfo;
    /**
     * Both attribute strings are stored as given, with no parsing here.
     */
    @Expose
    @Since(1.11)
    private String positiveAttributes;
    @Expose
    @Since(1.11)
    private String negativeAttributes;

    /**
     * 
     * @return
     *     The ctxRecon
     */
    public String getCtxRecon() {
        return ctxRecon;
    }

    /**
     * 
     * @param ctxRecon
     *     The ctxRecon
     */
    public void setCtxRecon(String ctxRecon) {
        this.ctxRecon = ctxRecon;
    }

    /**
     * 
     * @return
     *     The serviceDays
     */
    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    /**
     * 
     * @param serviceDays
     *     The serviceDays
     */
    public void setServiceDays(HCISubscrDays serviceDays) {
        this.serviceDays = serviceDays;
    }

    /**
     * 
     * @return
     *     The hysteresis
     */
    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    /**
     * 
     * @param hysteresis
     *     The hysteresis
     */
    public void setHysteresis(HCISubscrHysteresisCon hysteresis) {
        this.hysteresis = hysteresis;
    }

    public String getConnInfo() {
        return connInfo;
    }

    public void setConnInfo(String connInfo) {
        this.connInfo = connInfo;
    }

    /**
     * Returns the live list, not a copy; adding flags to it changes this object. It starts empty
     * but can be null after setMonitorFlags(null).
     */
    public List<HCISubscrMonitorFlags> getMonitorFlags() {
        return monitorFlags;
    }

    /**
     * Stores the given list itself; later changes by the caller show up here.
     */
    public void setMonitorFlags(List<HCISubscrMonitorFlags> monitorFlags) {
        this.monitorFlags = monitorFlags;
    }

    public String getPositiveAttributes() {
        return positiveAttributes;
    }

    public void setPositiveAttributes(String positiveAttributes) {
        this.positiveAttributes = positiveAttributes;
    }

    public String getNegativeAttributes() {
        return negativeAttributes;
    }

    public void setNegativeAttributes(String negativeAttributes) {
        this.negativeAttributes = negativeAttributes;
    }

}
