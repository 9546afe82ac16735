package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * Grundlegende Konfiguration zu einer Anfrage. Hier wird bestimmt,
 * wie der Server bestimmte Elemente der Ergebnisdatei formatiert
 * und welche Inhalte dieser enthält.
 * 
 */
public class HCIRequestConfig {

    /**
     * Art der Code-Formatierung für die Polylines, Default-Wert=N
     * 
     */
    @Expose
    @DefaultValue("N")
    private HCIPolylineEncoding polyEnc = HCIPolylineEncoding.N;
    /**
     * Steuerungsparameter, um Realtime-Daten ein- oder auszuschalten.
     * Default-Wert=SERVER_DEFAULT 
     * 
     */
    @Expose
    @DefaultValue("SERVER_DEFAULT")
    @Extension({ "DB.R15.06.a", "DB.R15.12.a" })
    private HCIRTMode rtMode = HCIRTMode.SERVER_DEFAULT;
    /**
     * Name des Plans im Server, der zu übertragen ist
     * 
     */
    @Expose
    @Since(1.11)
    @Extension({ "DK.1", "DK.2" })
    private String layer;
    /**
     * Detaillierte Konfiguration für sämtliche vom Server unterstützten Funktionen
     * 
     */
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private List<HCIRequestConfigGroup> cfgGrpL = new ArrayList<HCIRequestConfigGroup>();
    /**
     * Servergespeicherte Konfiguration, alternative Verwendung auf cfgGrpL
     * 
     */
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private String cfgHash;
    /**
     * ISO-Datum, für welches die gespeicherte Konfiguration Gültigkeit besitzt
     * 
     */
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private String validDate;
    /**
     * Freitext, welche Service-Konfiguration verwendet werden soll
     * 
     */
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private String cfgString;

    /**
     * Art der Code-Formatierung für die Polylines, Default-Wert=N
     * 
     */
    public HCIPolylineEncoding getPolyEnc() {
        // Defaults to N. Choosing DLT or GPA selects another coding for the polyline coordinates.
        return polyEnc;
    }

    /**
     * Art der Code-Formatierung für die Polylines, Default-Wert=N
     * 
     */
    public void setPolyEnc(HCIPolylineEncoding polyEnc) {
        this.polyEnc = polyEnc;
    }

    /**
     * Steuerungsparameter, um Realtime-Daten ein- oder auszuschalten.
     * Default-Wert=SERVER_DEFAULT 
     * 
     */
    public HCIRTMode getRtMode() {
        // Defaults to SERVER_DEFAULT, and OFF is the only other constant.
        return rtMode;
    }

    /**
     * Steuerungsparameter, um Realtime-Daten ein- oder auszuschalten.
     * Default-Wert=SERVER_DEFAULT 
     * 
     */
    public void setRtMode(HCIRTMode rtMode) {
        this.rtMode = rtMode;
    }

    /**
     * Name des Plans im Server, der zu übertragen ist
     * 
     */
    public String getLayer() {
        // Tagged Since 1.11 and with the DK extensions. It has no default, so it is null unless
        // set.
        return layer;
    }

    /**
     * Name des Plans im Server, der zu übertragen ist
     * 
     */
    public void setLayer(String layer) {
        this.layer = layer;
    }

    /**
     * Detaillierte Konfiguration für sämtliche vom Server unterstützten Funktionen
     * 
     */
    public List<HCIRequestConfigGroup> getCfgGrpL() {
        // Live list, starting empty, and changes through it alter this config.
        return cfgGrpL;
    }

    /**
     * Detaillierte Konfiguration für sämtliche vom Server unterstützten Funktionen
     * 
     */
    public void setCfgGrpL(List<HCIRequestConfigGroup> cfgGrpL) {
        this.cfgGrpL = cfgGrpL;
    }

    /**
     * Servergespeicherte Konfiguration, alternative Verwendung auf cfgGrpL
     * 
     */
    public String getCfgHash() {
        // The field comment names cfgHash as the alternative to cfgGrpL, but nothing in this class
        // stops both being set.
        return cfgHash;
    }

    /**
     * Servergespeicherte Konfiguration, alternative Verwendung auf cfgGrpL
     * 
     */
    public void setCfgHash(String cfgHash) {
        this.cfgHash = cfgHash;
    }

    /**
     * ISO-Datum, für welches die gespeicherte Konfiguration Gültigkeit besitzt
     * 
     */
    public String getValidDate() {
        // Plain String; no ISO date format is checked here.
        return validDate;
    }

    /**
     * ISO-Datum, für welches die gespeicherte Konfiguration Gültigkeit besitzt
     * 
     */
    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    /**
     * Freitext, welche Service-Konfiguration verwendet werden soll
     * 
     */
    public String getCfgString() {
        // cfgString shares the DBNETZZUGRADAR.1 tag with cfgGrpL, cfgHash and validDate.
        return cfgString;
    }

    /**
     * Freitext, welche Service-Konfiguration verwendet werden soll
     * 
     */
    public void setCfgString(String cfgString) {
        this.cfgString = cfgString;
    }

}
