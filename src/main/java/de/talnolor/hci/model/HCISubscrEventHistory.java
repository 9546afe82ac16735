package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Historie von Echtzeit-Events.
 * Felde:
 *     rtEvents: -
 *     himEvents: mit dem letzten Kontakt bereits vorliegende HIM-Meldungen.
 */

public class HCISubscrEventHistory {

    /**
     * Both lists start empty rather than null, but the setters accept null, so callers cannot rely
     * on non-null.
     */
    @Expose
    private List<HCISubscrEventRT> rtEvents = new ArrayList<HCISubscrEventRT>();
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<HCISubscrEventHIM>();

    /**
     * 
     * @return
     *     The rtEvents
     */
    public List<HCISubscrEventRT> getRtEvents() {
        // Returns the live list; appending to it adds events to this history.
        return rtEvents;
    }

    /**
     * 
     * @param rtEvents
     *     The rtEvents
     */
    public void setRtEvents(List<HCISubscrEventRT> rtEvents) {
        this.rtEvents = rtEvents;
    }

    /**
     * 
     * @return
     *     The himEvents
     */
    public List<HCISubscrEventHIM> getHimEvents() {
        return himEvents;
    }

    /**
     * 
     * @param himEvents
     *     The himEvents
     */
    public void setHimEvents(List<HCISubscrEventHIM> himEvents) {
        this.himEvents = himEvents;
    }

}
