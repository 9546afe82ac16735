/*
 * Describes one journey filter of a request as type, mode, value and meta. value is a string even
 * when it holds a bit field, so the caller writes the text form of the bits itself. meta is an
 * extra string sent along. Fields left unset remain null, and Gson omits them by default.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Filter der Fahrten, zum Beispiel nach Produkten (type PROD, mode BIT, value Bitfeld).
 */
public class HCIJourneyFilter {

    @Expose
    private HCIJourneyFilterType type;

    @Expose
    private HCIJourneyFilterMode mode;

    @Expose
    private String value;

    @Expose
    private String meta;

    public HCIJourneyFilterType getType() {
        return type;
    }

    public void setType(HCIJourneyFilterType type) {
        this.type = type;
    }

    public HCIJourneyFilterMode getMode() {
        return mode;
    }

    public void setMode(HCIJourneyFilterMode mode) {
        this.mode = mode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }
}
