package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Request for the details of one subscription. All three fields start as null, and none is
 * required here.
 */
public class HCIServiceRequest_SubscrDetails extends HCIServiceRequest {

    /**
     * Integer rather than int, so an unset id stays null instead of 0.
     */
    @Expose
    private Integer subscrId;

    @Expose
    private String userId;

    /**
     * A plain string; no date or time format is checked here.
     */
    @Expose
    private String eventsFrom;

    /**
     * @return The subscrId
     */
    public Integer getSubscrId() {
        return subscrId;
    }

    /**
     * @param subscrId
     *            The subscrId
     */
    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

    /**
     * @return The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return The eventsFrom
     */
    public String getEventsFrom() {
        return eventsFrom;
    }

    /**
     * @param eventsFrom
     *            The eventsFrom
     */
    public void setEventsFrom(String eventsFrom) {
        this.eventsFrom = eventsFrom;
    }
}
