/*
 * Names the character encoding of plan data with exact wire strings such as "ISO-8859-1". Because
 * those strings contain hyphens, the Java constant names differ from them. toString, Gson and
 * fromValue all work with the hyphenated value rather than the constant name.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Enumeration für die Zeichenkodierung.
 *
 */
public enum HCIPlandataEncoding {

    /**
     * Sprache und Zeichenkodierung sind nicht bekannt
     *
     */
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN"),

    /**
     * Zeichenkodierung ist UTF-8
     *
     */
    @SerializedName("UTF-8")
    UTF_8("UTF-8"),

    /**
     * Zeichenkodierung ist iso-8859-1
     *
     */
    @SerializedName("ISO-8859-1")
    ISO_8859_1("ISO-8859-1"),

    /**
     * Zeichenkodierung ist iso-8859-2
     *
     */
    @SerializedName("ISO-8859-2")
    ISO_8859_2("ISO-8859-2"),

    /**
     * Zeichenkodierung ist iso-8859-5
     *
     */
    @SerializedName("ISO-8859-5")
    ISO_8859_5("ISO-8859-5"),

    /**
     * Zeichenkodierung ist iso-8859-9
     *
     */
    @SerializedName("ISO-8859-9")
    ISO_8859_9("ISO-8859-9"),

    /**
     * Zeichenkodierung ist iso-8859-15
     *
     */
    @SerializedName("ISO-8859-15")
    ISO_8859_15("ISO-8859-15"),

    /**
     * Zeichenkodierung ist UTF-16
     *
     */
    @SerializedName("UTF-16")
    UTF_16("UTF-16"),

    /**
     * Zeichenkodierung ist UTF-32
     *
     */
    @SerializedName("UTF-32")
    UTF_32("UTF-32");

    private static final Map<String, HCIPlandataEncoding> constants = new HashMap<String, HCIPlandataEncoding>();
    private final String value;

    static {
        // The map is filled here, after all constants exist. Enum constants are created before
        // this static field is initialised, so a put inside the constructor would meet a null map.
        for (HCIPlandataEncoding c: HCIPlandataEncoding.values()) {
            constants.put(c.value, c);
        }
    }

    private HCIPlandataEncoding(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }

    /**
     * Expects the hyphenated wire form: "UTF-8" returns UTF_8, but "UTF_8", which is what name()
     * gives, throws IllegalArgumentException.
     */
    public static HCIPlandataEncoding fromValue(String value) {
        HCIPlandataEncoding constant = constants.get(value);
        if (constant == null) {
            throw new IllegalArgumentException(value);
        } else {
            return constant;
        }
    }

}
