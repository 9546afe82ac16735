/*
 * Pairs a location with its use, a date and a time, all sent or read as JSON. date and time are
 * plain strings, so their format is whatever the caller writes. DEP is the only value
 * HCILocationDataType offers for type.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Ort mit der Art seiner Verwendung.
 */
public class HCILocationData {

    @Expose
    private HCILocationDataType type;

    @Expose
    private HCILocation loc;

    public HCILocationDataType getType() {
        return type;
    }

    public void setType(HCILocationDataType type) {
        this.type = type;
    }

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    @Expose
    private String date;

    @Expose
    private String time;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
