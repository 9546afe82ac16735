/*
 * Holds one location, read from or written to JSON as loc, that a connection search must avoid.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Nicht zu befahrender Ort einer Verbindungssuche.
 */
public class HCIAntiViaLocation {

    @Expose
    private HCILocation loc;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }
}
