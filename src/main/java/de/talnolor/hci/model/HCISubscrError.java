package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Datentyp zur externen Fehlerangabe.
 * Werte:
 *     UNDEF: -
 *     NO_SUCH_SUBSCRIPTION: Eine abgefragte Beobachtung ist nicht anlegt.
 *     BAD_USER_INPUT: Formale Fehler in Client-Request
 *     TECHNICAL_ERROR: Technische Fehler im Backend
 *     TOO_MANY_SUBSCRIPTIONS: Abmelden fuer Eingangsrequest abgelehnt, da keine Beboachtung fuer den uebergebenen Kontext besteht
 */

public enum HCISubscrError {

    /**
     * HCISubscrResultStatus starts with UNDEF, so a fresh status carries it until another error is
     * set.
     */
    @SerializedName("UNDEF") UNDEF("UNDEF"),
    @SerializedName("NO_SUCH_SUBSCRIPTION") NO_SUCH_SUBSCRIPTION("NO_SUCH_SUBSCRIPTION"),
    @SerializedName("BAD_USER_INPUT") BAD_USER_INPUT("BAD_USER_INPUT"),
    @SerializedName("TECHNICAL_ERROR") TECHNICAL_ERROR("TECHNICAL_ERROR"),
    @SerializedName("TOO_MANY_SUBSCRIPTIONS") TOO_MANY_SUBSCRIPTIONS("TOO_MANY_SUBSCRIPTIONS");
    private final String value;
    private static Map<String, HCISubscrError> constants = new HashMap<String, HCISubscrError>();

    static {
        for (HCISubscrError c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrError(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Only the five names above are accepted; an unknown name throws IllegalArgumentException
     * rather than falling back to UNDEF.
     */
    public static HCISubscrError fromValue(String value) {
        HCISubscrError constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
