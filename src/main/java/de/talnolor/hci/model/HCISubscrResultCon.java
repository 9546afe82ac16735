package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Ergebnis der Verbindungsbeobachtung / Nutzerprofil.
 * Felder:
 *     subscrId: Beobachtungskontext
 *     language: optionale Rueckmelde der Sprache
 *     status: Status der Verbindungsbeobachtung / read band
 *     channels: Channel-Daten
 *     ctxRecon: Kontext für ein Trip-Objekt.
 */

public class HCISubscrResultCon {

    /**
     * subscrId has no default and stays null until set; unboxing an unset id throws
     * NullPointerException.
     */
    @Expose
    private Integer subscrId;
    @Expose
    private String language;
    /**
     * Starts empty; getChannels returns the list itself and setChannels keeps the caller's
     * reference.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    /**
     * ctxRecon is a raw string, as in HCISubscrCon; nothing here parses it.
     */
    @Expose
    private String ctxRecon;
    /**
     * Beobachtungs-Status.
     * Werte:
     *     INVALID: ungÃ¼ltige Verbindung.
     *     ERROR: Fehler bei der Beobachtung.
     *     EXISTING: Abmeldung fÃ¼r die Beobachtung ist nicht gÃ¼ltig mÃ¶glich, da noch keine Beboachtung angelegt wurde.
     *     TERMINATED: Abmeldung erfolgt.
     *     NO_REALTIME
     */
    @DefaultValue("INVALID")
    @Expose
    private HCISubscrStatus status = HCISubscrStatus.INVALID;

    /**
     * 
     * @return
     *     The subscrId
     */
    public Integer getSubscrId() {
        return subscrId;
    }

    /**
     * 
     * @param subscrId
     *     The subscrId
     */
    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

    /**
     * Beobachtungs-Status.
     * Werte:
     *     INVALID: ungültige Verbindung.
     *     ERROR: Fehler bei der Beobachtung.
     *     EXISTING: Abmeldung für die Beobachtung ist nicht gültig möglich, da noch keine Beboachtung angelegt wurde.
     *     TERMINATED: Abmeldung erfolgt.
     *     NO_REALTIME
     * @return
     *     The status
     */
    public HCISubscrStatus getStatus() {
        // A result not yet filled in reports INVALID, not null, so INVALID alone does not show
        // that a status was ever set.
        return status;
    }

    /**
     * Beobachtungs-Status.
     * Werte:
     *     INVALID: ungÃ¼ltige Verbindung.
     *     ERROR: Fehler bei der Beobachtung.
     *     EXISTING: Abmeldung fÃ¼r die Beobachtung ist nicht gÃ¼ltig mÃ¶glich, da noch keine Beboachtung angelegt wurde.
     *     TERMINATED: Abmeldung erfolgt.
     *     NO_REALTIME
     * @param status
     *     The status
     */
    public void setStatus(HCISubscrStatus status) {
        // Stores null as given, replacing the INVALID default; the @DefaultValue and the
        // initializer both name INVALID and must stay in step.
        this.status = status;
    }

    /**
     * 
     * @return
     *     The channels
     */
    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    /**
     * 
     * @param channels
     *     The channels
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String ctxRecon) {
        this.ctxRecon = ctxRecon;
    }

}
