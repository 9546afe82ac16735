/*
 * Pairs a location with a state code and a string identifier. The class-level Since means that
 * when Gson is configured with a version below 1.11, the type is skipped.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

/**
 * Ort mit zugehörigem Zustand.
 * 
 */
@Since(1.11)
public class HCIRevitalizedLocation {

    /**
     * Ortsdaten
     * 
     */
    @Expose
    private HCILocation loc;
    /**
     * Ortszustand (RevitalizedState)
     * 
     */
    @Expose
    private HCIRevitalizedLocationState state;
    /**
     * Exposed like the other fields but has no default, so it stays null until set or read from
     * JSON.
     */
    @Expose
    private String eteId;

    /**
     * Ortsdaten
     * 
     */
    public HCILocation getLoc() {
        return loc;
    }

    /**
     * Ortsdaten
     * 
     */
    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    /**
     * Ortszustand (RevitalizedState)
     * 
     */
    public HCIRevitalizedLocationState getState() {
        return state;
    }

    /**
     * Ortszustand (RevitalizedState)
     * 
     */
    public void setState(HCIRevitalizedLocationState state) {
        this.state = state;
    }

    public String getEteId() {
        return eteId;
    }

    public void setEteId(String eteId) {
        this.eteId = eteId;
    }

}
