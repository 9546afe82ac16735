/*
 * Gson data holder of two HCILocation fields and one HCIGisType, keyed in JSON by their field
 * names dLoc, sLoc and type. A Gson set to a version below 1.11 skips it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

@Since(1.11)
public class HCIGisPreferredLocation {

    /**
     * No initializers: all three fields stay null unless set or present in the JSON, so every
     * getter may return null.
     */
    @Expose
    private HCILocation dLoc;
    @Expose
    private HCILocation sLoc;
    @Expose
    private HCIGisType type;

    /**
     * No args constructor for use in serialization
     */
    public HCIGisPreferredLocation() {
    }

    public HCIGisType getType() {
        return this.type;
    }

    public void setType(HCIGisType type) {
        this.type = type;
    }

    public HCILocation getSLoc() {
        return this.sLoc;
    }

    public void setSLoc(HCILocation sLoc) {
        this.sLoc = sLoc;
    }

    public HCILocation getDLoc() {
        return this.dLoc;
    }

    public void setDLoc(HCILocation dLoc) {
        this.dLoc = dLoc;
    }

}
