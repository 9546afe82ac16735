/*
 * References a message by index into the common block, together with a type and a text. himX and
 * remX start at -1 for objects made by the constructor. A reader therefore tests for -1 to tell a
 * set index from a missing one before indexing a list. txtC can only be read.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.DefaultValue;

/**
 * Meldung: Verweis auf eine HIM-Meldung (himX) oder Bemerkung (remX) in common.
 */
public class HCIMessage {

    @Expose
    private HCIMessageType type;

    @Expose
    @DefaultValue("-1")
    private Integer himX = -1;

    @Expose
    @DefaultValue("-1")
    private Integer remX = -1;

    @Expose
    private String txtC;

    public HCIMessageType getType() {
        return type;
    }

    public void setType(HCIMessageType type) {
        this.type = type;
    }

    public Integer getHimX() {
        return himX;
    }

    public void setHimX(Integer himX) {
        this.himX = himX;
    }

    public Integer getRemX() {
        return remX;
    }

    public void setRemX(Integer remX) {
        this.remX = remX;
    }

    public String getTxtC() {
        return txtC;
    }
}
