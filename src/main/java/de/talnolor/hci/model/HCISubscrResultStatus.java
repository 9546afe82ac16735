package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

/**
 * Allgemeiner Rueckgabestatus fuer Parameterabfrage / TACHELES
 * Felder:
 *     resultCode: Statuscode.
 *     externalError: externer Fehler.
 *     internalError: Internes Fehlerlog.
 */

public class HCISubscrResultStatus {

    /**
     * Statuscode.
     * Werte:
     *     OK: Rueckgabewerte sind valide (goettinger Beispiel ist general error)
     *     ERROR: Es ist ein Fehler aufgetreten, Auswertung der internen und externen Fehlermeldungen ist erforderlich
     */
    @DefaultValue("OK")
    @Expose
    private HCISubscrResultCode resultCode = HCISubscrResultCode.OK;
    /**
     * externe Fehlermeldung
     * Werte:
     *     UNDEF: -
     *     NO_SUCH_SUBSCRIPTION: Eine abgefragte Beobachtung ist nicht anlegt.
     *     BAD_USER_INPUT: Formale Fehler in Client-Request
     *     TECHNICAL_ERROR: Technische Fehler im Backend
     *     TOO_MANY_SUBSCRIPTIONS: Abmelden fÃ¼r Eingangsrequest abgelehnt, da keine Beboachtung fÃ¼r den Ã¼bergebenen Kontext besteht
     */
    @DefaultValue("UNDEF")
    @Expose
    private HCISubscrError externalError = HCISubscrError.UNDEF;
    /**
     * internalError has no default and stays null, unlike resultCode and externalError, which
     * start as OK and UNDEF.
     */
    @Expose
    private String internalError;

    /**
     * Statuscode.
     * Werte:
     *     OK: Rückgabewerte sind valide (goettinger Beispiel ist general error)
     *     ERROR: Es ist ein Fehler aufgetreten, Auswertung der internen und externen Fehlermeldungen ist erforderlich
     * @return
     *     The resultCode
     */
    public HCISubscrResultCode getResultCode() {
        // A fresh status reads OK from the initializer; the @DefaultValue("OK") annotation names
        // the same value and both must change together.
        return resultCode;
    }

    /**
     * Statuscode.
     * Werte:
     *     OK: Rückgabewerte sind valide (goettinger Beispiel ist general error)
     *     ERROR: Es ist ein Fehler aufgetreten, Auswertung der internen und externen Fehlermeldungen ist erforderlich
     * @param resultCode
     *     The resultCode
     */
    public void setResultCode(HCISubscrResultCode resultCode) {
        // resultCode and externalError are set independently; nothing here keeps them consistent,
        // so ERROR with UNDEF or OK with an error both stay possible.
        this.resultCode = resultCode;
    }

    /**
     * externe Fehlermeldung
     * Werte:
     *     UNDEF: -
     *     NO_SUCH_SUBSCRIPTION: Eine abgefragte Beobachtung ist nicht anlegt.
     *     BAD_USER_INPUT: Formale Fehler in Client-Request
     *     TECHNICAL_ERROR: Technische Fehler im Backend
     *     TOO_MANY_SUBSCRIPTIONS: Abmelden für Eingangsrequest abgelehnt, da keine Beboachtung für den übergebenen Kontext besteht
     * @return
     *     The externalError
     */
    public HCISubscrError getExternalError() {
        return externalError;
    }

    /**
     * externe Fehlermeldung
     * Werte:
     *     UNDEF: -
     *     NO_SUCH_SUBSCRIPTION: Eine abgefragte Beobachtung ist nicht anlegt.
     *     BAD_USER_INPUT: Formale Fehler in Client-Request
     *     TECHNICAL_ERROR: Technische Fehler im Backend
     *     TOO_MANY_SUBSCRIPTIONS: Abmelden für Eingangsrequest abgelehnt, da keine Beboachtung für den übergebenen Kontext besteht
     * @param externalError
     *     The externalError
     */
    public void setExternalError(HCISubscrError externalError) {
        // Null is stored as given and replaces the UNDEF default; readers comparing with == then
        // see neither UNDEF nor any error.
        this.externalError = externalError;
    }

    /**
     * 
     * @return
     *     The internalError
     */
    public String getInternalError() {
        return internalError;
    }

    /**
     * 
     * @param internalError
     *     The internalError
     */
    public void setInternalError(String internalError) {
        // Stored as given; this class does not shorten or format the text.
        this.internalError = internalError;
    }

}
