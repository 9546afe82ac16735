package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.DefaultValue;

/**
 * Verweis einer Fahrt auf eine HIM-Meldung in common.himL.
 */
public class HCIJourneyHimMsg {

    @Expose
    @DefaultValue("-1")
    private Integer himX = -1;

    public Integer getHimX() {
        return himX;
    }

    public void setHimX(Integer himX) {
        this.himX = himX;
    }
}
