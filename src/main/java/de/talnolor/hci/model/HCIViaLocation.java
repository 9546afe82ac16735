/*
 * Holds one location, read from or written to JSON as loc, that a connection search passes
 * through.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Zwischenhalt einer Verbindungssuche.
 */
public class HCIViaLocation {

    @Expose
    private HCILocation loc;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }
}
