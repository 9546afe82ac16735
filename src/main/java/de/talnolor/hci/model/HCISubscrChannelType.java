package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Clienttyp.
 * Werte:
 *     UNDEF: Dieser Channel dient zur Bildung einer verneinenden Regel, es muss sich also um einen auf der Blacklist stehenden Empfaenger handeln.
 *     IPHONE: iPhone-Client
 *     ANDROID: Android-Client
 *     WINDOWS: Windows-Client
 *     EMAIL: E-Mail-Empfaenger
 *     SMS: SMS-Empfaenger
 *     XML: XML-Empfaenger (KLG)
 */

public enum HCISubscrChannelType {

    /**
     * UNDEF is listed first, so it has ordinal 0; the lookup map does not depend on this order.
     */
    @SerializedName("UNDEF") UNDEF("UNDEF"),
    @SerializedName("IPHONE") IPHONE("IPHONE"),
    @SerializedName("ANDROID") ANDROID("ANDROID"),
    @SerializedName("WINDOWS") WINDOWS("WINDOWS"),
    @SerializedName("EMAIL") EMAIL("EMAIL"),
    @SerializedName("SMS") SMS("SMS"),
    @SerializedName("XML") XML("XML");
    private final String value;
    private static Map<String, HCISubscrChannelType> constants = new HashMap<String, HCISubscrChannelType>();

    static {
        // Runs once at class initialization, after all constants are constructed.
        for (HCISubscrChannelType c: values()) {
            constants.put(c.value, c);
        }
    }

    private HCISubscrChannelType(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Inverse of toString: fromValue(c.toString()) returns c for every constant; other input
     * throws IllegalArgumentException.
     */
    public static HCISubscrChannelType fromValue(String value) {
        HCISubscrChannelType constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
