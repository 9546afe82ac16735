package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Anfrage an den Server.
 * 
 */
public class HCIRequest {

    /**
     * Versionsinformation
     * 
     */
    @Expose
    private HCIVersion ver;
    /**
     * Sprache der Anfrage, Default=deu
     * 
     */
    @Expose
    @DefaultValue("deu")
    private String lang = "deu";
    /**
     * Möglichkeit zur eineindeutigen Zuordnung von Kommunikation zwischen Server und Client,
     * von dem Server-Identifikator im Ergebnis derselbe Wert zurückgeliefert wird.
     * 
     */
    @Expose
    private String id;
    /**
     * Zugangs-Authentifikation beim Server
     * 
     */
    @Expose
    private HCIAuth auth;
    /**
     * Client, d.h. Agent, der verwendet wird, um mit dem Server zu kommunizieren
     * 
     */
    @Expose
    private HCIClient client;
    /**
     * Erweiterungen (RC-, GS-, RS-spezifisch)
     * <b>(Pflicht):</b>
     */
    @Expose
    private HCIExtension ext;
    /**
     * Parameter, ob das Ergebnis mit HTML-Auszeichnungen versehen werden soll.
     * Nützlich, wenn das Ergebnis im Browser angezeigt wird.
     * 
     */
    @Expose
    private Boolean formatted = false;
    /**
     * Die auszuführenden Abfragen
     * <b>(Pflicht):</b>
     */
    @Expose
    private List<HCIServiceRequestFrame> svcReqL = new ArrayList<HCIServiceRequestFrame>();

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
     * Erweiterungen (RC-, GS-, RS-spezifisch)
     * <b>(Pflicht):</b>
     */
    public HCIExtension getExt() {
        // Marked mandatory but starts null, so it has to be set before the request is sent.
        return ext;
    }

    /**
     * Erweiterungen (RC-, GS-, RS-spezifisch)
     * <b>(Pflicht):</b>
     */
    public void setExt(HCIExtension ext) {
        this.ext = ext;
    }

    /**
     * Sprache der Anfrage, Default=deu
     * 
     */
    public String getLang() {
        // Defaults to "deu", set by both the initializer and DefaultValue.
        return lang;
    }

    /**
     * Sprache der Anfrage, Default=deu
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
        // Compare with HCIResult.getId() to pair a response with this request.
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
     * Zugangs-Authentifikation beim Server
     * 
     */
    public HCIAuth getAuth() {
        // No default, so it is null unless set.
        return auth;
    }

    /**
     * Zugangs-Authentifikation beim Server
     * 
     */
    public void setAuth(HCIAuth auth) {
        this.auth = auth;
    }

    /**
     * Client, d.h. Agent, der verwendet wird, um mit dem Server zu kommunizieren
     * 
     */
    public HCIClient getClient() {
        return client;
    }

    /**
     * Client, d.h. Agent, der verwendet wird, um mit dem Server zu kommunizieren
     * 
     */
    public void setClient(HCIClient client) {
        this.client = client;
    }

    /**
     * Parameter, ob das Ergebnis mit HTML-Auszeichnungen versehen werden soll.
     * Nützlich, wenn das Ergebnis im Browser angezeigt wird.
     * 
     */
    public Boolean getFormatted() {
        // Starts false but, unlike lang, has no DefaultValue annotation. A null set here stays
        // null, and unboxing it throws.
        return formatted;
    }

    /**
     * Parameter, ob das Ergebnis mit HTML-Auszeichnungen versehen werden soll.
     * Nützlich, wenn das Ergebnis im Browser angezeigt wird.
     * 
     */
    public void setFormatted(Boolean formatted) {
        this.formatted = formatted;
    }

    /**
     * Die auszuführenden Abfragen
     * <b>(Pflicht):</b>
     */
    public List<HCIServiceRequestFrame> getSvcReqL() {
        // Live list, starting empty. It is marked mandatory, so frames have to be added before the
        // request is sent.
        return svcReqL;
    }

    /**
     * Die auszuführenden Abfragen
     * <b>(Pflicht):</b>
     */
    public void setSvcReqL(List<HCIServiceRequestFrame> svcReqL) {
        // Replaces the list as given, and null is kept.
        this.svcReqL = svcReqL;
    }

}
