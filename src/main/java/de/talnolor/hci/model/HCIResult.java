package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * Server answer to an HCIRequest. Its id echoes the request id, and err starts at OK.
 */
public class HCIResult {

    /**
     * Extensions
     * 
     */
    @Expose
    private HCIExtension ext;
    /**
     * Sprache des Ergebnisses
     * 
     */
    @Expose
    private String lang;
    /**
     * Möglichkeit zur eineindeutigen Zuordnung von Kommunikation zwischen Server und Client,
     * von dem Server-Identifikator im Ergebnis derselbe Wert zurückgeliefert wird.
     * 
     */
    @Expose
    private String id;
    /**
     * Clientinformationen
     * 
     */
    @Expose
    private HCIClientInfo cInfo;
    /**
     * Versionsinformation
     * 
     */
    @Expose
    private HCIVersion ver;
    /**
     * Fehlercodes
     * 
     */
    @Expose
    @DefaultValue("OK")
    private HCICoreError err = HCICoreError.OK;
    /**
     * Bei Verwendung des Serviceparameters get wird die Ursprungsanfrage wieder zurückgeliefert
     * 
     */
    @Expose
    @Since(1.11)
    private String get;
    /**
     * Serviceergebnis
     * <b>(Pflicht):</b>
     */
    @Expose
    private List<HCIServiceResultFrame> svcResL = new ArrayList<HCIServiceResultFrame>();

    /**
     * Versionsinformation
     * 
     */
    public HCIVersion getVer() {
        return ver;
    }

    /**
     * Versionsinformation
     * 
     */
    public void setVer(HCIVersion ver) {
        this.ver = ver;
    }

    /**
     * Extensions
     * 
     */
    public HCIExtension getExt() {
        return ext;
    }

    /**
     * Extensions
     * 
     */
    public void setExt(HCIExtension ext) {
        this.ext = ext;
    }

    /**
     * Sprache des Ergebnisses
     * 
     */
    public String getLang() {
        // No default here, unlike the "deu" default in HCIRequest.
        return lang;
    }

    /**
     * Sprache des Ergebnisses
     * 
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Möglichkeit zur eineindeutigen Zuordnung von Kommunikation zwischen Server und Client,
     * von dem Server-Identifikator im Ergebnis derselbe Wert zurückgeliefert wird.
     * 
     */
    public String getId() {
        // Compare with the id sent in HCIRequest to match this result to its request.
        return id;
    }

    /**
     * Möglichkeit zur eineindeutigen Zuordnung von Kommunikation zwischen Server und Client,
     * von dem Server-Identifikator im Ergebnis derselbe Wert zurückgeliefert wird.
     * 
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Bei Verwendung des Serviceparameters get wird die Ursprungsanfrage wieder zurückgeliefert
     * 
     */
    public String getGet() {
        // Tagged Since 1.11. It is null unless the get service parameter was used.
        return get;
    }

    /**
     * Bei Verwendung des Serviceparameters get wird die Ursprungsanfrage wieder zurückgeliefert
     * 
     */
    public void setGet(String get) {
        this.get = get;
    }

    /**
     * Fehlercodes
     * 
     */
    public HCICoreError getErr() {
        // Defaults to OK, so a result without err reads as OK rather than null.
        return err;
    }

    /**
     * Fehlercodes
     * 
     */
    public void setErr(HCICoreError err) {
        this.err = err;
    }

    /**
     * Serviceergebnis
     * <b>(Pflicht):</b>
     */
    public List<HCIServiceResultFrame> getSvcResL() {
        // Live list that starts empty, so an absent svcResL reads as empty rather than null.
        return svcResL;
    }

    /**
     * Serviceergebnis
     * <b>(Pflicht):</b>
     */
    public void setSvcResL(List<HCIServiceResultFrame> svcResL) {
        this.svcResL = svcResL;
    }

    /**
     * Clientinformationen
     * 
     */
    public HCIClientInfo getCInfo() {
        // Accessors are named getCInfo and setCInfo after the field cInfo.
        return cInfo;
    }

    /**
     * Clientinformationen
     * 
     */
    public void setCInfo(HCIClientInfo cInfo) {
        this.cInfo = cInfo;
    }

}
