/*
 * Holds the input of a location search: the field, the maximum count maxLoc, the given location
 * and a list of location filters. locFltrL starts empty for objects made by the constructor, so
 * filters can be added through getLocFltrL without calling a setter. setLocFltrL replaces the
 * whole list. maxLoc is boxed and stays null unless set.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

/**
 * Eingabe einer Ortssuche.
 */
public class HCILocationInput {

    @Expose
    private HCILocationField field;

    @Expose
    private Integer maxLoc;

    @Expose
    private HCILocation loc;

    @Expose
    private List<HCILocationFilter> locFltrL = new ArrayList<HCILocationFilter>();

    public HCILocationField getField() {
        return field;
    }

    public void setField(HCILocationField field) {
        this.field = field;
    }

    public Integer getMaxLoc() {
        return maxLoc;
    }

    public void setMaxLoc(Integer maxLoc) {
        this.maxLoc = maxLoc;
    }

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    public List<HCILocationFilter> getLocFltrL() {
        return locFltrL;
    }

    public void setLocFltrL(List<HCILocationFilter> locFltrL) {
        this.locFltrL = locFltrL;
    }
}
