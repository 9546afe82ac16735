/*
 * Holds the interval data of a frequent journey: minC and maxC as read from JSON, plus the
 * journeys in jnyL. jnyL starts as an empty list for objects made by the constructor, so getJnyL
 * is non-null until setJnyL replaces the list.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import java.util.ArrayList;
import java.util.List;

/**
 * Taktfahrt: kleinster und groesster Abstand in Minuten und die Fahrten.
 */
public class HCIJourneyFreq {

    @Expose
    private Integer minC;

    @Expose
    private Integer maxC;

    @Expose
    private List<HCIJourney> jnyL = new ArrayList<HCIJourney>();

    public Integer getMinC() {
        return minC;
    }

    public Integer getMaxC() {
        return maxC;
    }

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }
}
