package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Optionen f√ºr den Client.
 * Werte:
 *     UNDEF: -
 *     NO_SOUND: Keine Signalisierung bei neuen Auskunftsenachrichten gew¸nscht.
 *     URL_PLANDATA_CHANGED: Im Push-Dienst: Adresse des Planaenderungsdienstes. Nutzt bspw. beim iPhone um das Umsteigepflichtquiz abzusetzen (POST).
 *     URL_REALTIME_EVENT: Im Push-Dienst: Adresse des Echtzeitdienstes. Nutzt bspw. beim iPhone um das Umsteigepflichtquiz abzusetzen (POST).
 *     URL_OBSERVATION_END: Im Push-Dienst: Adresse, an Obesrvation beendet wurde
 *     QUERY_LINK_PARAMS: Fuer SalesForce-Nutzung Wert aus SMS hinterlegen.
 *     CUSTOMER_TYPE: Fuer SalesForce-Nutzung Wert aus SMS hinterlegen.
 *     SALUTATION: Fuer SalesForce-Nutzung Wert aus SMS hinterlegen.
 *     TITLE: Fuer SalesForce-Nutzung Wert aus SMS hinterlegen.
 *     FIRSTNAME: Fuer SalesForce-Nutzung Wert aus SMS hinterlegen.
 *     LASTNAME: Fuer SalesForce-Nutzung Wert aus SMS hinterlegen.
 *     REFID: Spezialwert, um PDU-Typ von HCISubscribeTripResult im Transport widerzuspiegeln (wird als eigenes Feld im XML-Header codiert).
 */

public enum HCISubscrChannelOptionType {

    /**
     * UNDEF is an ordinary constant and round-trips like the others; fromValue("UNDEF") returns it
     * rather than throwing.
     */
    @SerializedName("UNDEF") UNDEF("UNDEF"),
    @SerializedName("NO_SOUND") NO_SOUND("NO_SOUND"),
    @SerializedName("URL_PLANDATA_CHANGED") URL_PLANDATA_CHANGED("URL_PLANDATA_CHANGED"),
    @SerializedName("URL_REALTIME_EVENT") URL_REALTIME_EVENT("URL_REALTIME_EVENT"),
    @SerializedName("URL_OBSERVATION_END") URL_OBSERVATION_END("URL_OBSERVATION_END"),
    @SerializedName("QUERY_LINK_PARAMS") QUERY_LINK_PARAMS("QUERY_LINK_PARAMS"),
    @SerializedName("CUSTOMER_TYPE") CUSTOMER_TYPE("CUSTOMER_TYPE"),
    @SerializedName("SALUTATION") SALUTATION("SALUTATION"),
    @SerializedName("TITLE") TITLE("TITLE"),
    @SerializedName("FIRSTNAME") FIRSTNAME("FIRSTNAME"),
    @SerializedName("LASTNAME") LASTNAME("LASTNAME"),
    @SerializedName("REFID") REFID("REFID");
    private final String value;
    /**
     * Filled once in the static block below from values(); if two constants ever shared a value
     * string, the later one would silently replace the earlier in this map.
     */
    private static Map<String, HCISubscrChannelOptionType> constants = new HashMap<String, HCISubscrChannelOptionType>();

    static {
        for (HCISubscrChannelOptionType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrChannelOptionType(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string, so code that builds requests from toString() depends on it matching
     * SerializedName.
     */
    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Returns the constant whose value equals the argument exactly; null and unknown names throw
     * IllegalArgumentException carrying the rejected string as message.
     */
    public static HCISubscrChannelOptionType fromValue(String value) {
        HCISubscrChannelOptionType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
