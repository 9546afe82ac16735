package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Has the same fields as HCIServiceRequest_SubscrStatus. Unlike the create, details and update
 * requests, it has no superclass. channels starts as an empty list, and every other field starts
 * as null.
 */
public class HCIServiceRequest_SubscrNotification {

    @Expose
    private String userId;

    /**
     * Integer rather than int, so a missing id stays null. Unboxing it without a check throws
     * NullPointerException.
     */
    @Expose
    private Integer subscrId;

    @Expose
    private HCISubscrStatus status;

    /**
     * getChannels returns this list live, and setChannels stores the given list by reference. Both
     * sides therefore see each other's later changes.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<>();

    @Expose
    private String language;

    @Expose
    private HCISubscrCon conSubscr;

    @Expose
    private HCISubscrRSS rssSubscr;

    /**
     * eventHistory has no counterpart in the create or update requests. It starts as null.
     */
    @Expose
    private HCISubscrEventHistory eventHistory;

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
     * @return The status
     */
    public HCISubscrStatus getStatus() {
        return status;
    }

    /**
     * @param status
     *            The status
     */
    public void setStatus(HCISubscrStatus status) {
        this.status = status;
    }

    /**
     * @return The channels
     */
    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    /**
     * @param channels
     *            The channels
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        // A null argument is stored as given and replaces the empty default. After that,
        // getChannels returns null.
        this.channels = channels;
    }

    /**
     * @return The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * @param language
     *            The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * @return The conSubscr
     */
    public HCISubscrCon getConSubscr() {
        return conSubscr;
    }

    /**
     * @param conSubscr
     *            The conSubscr
     */
    public void setConSubscr(HCISubscrCon conSubscr) {
        this.conSubscr = conSubscr;
    }

    /**
     * @return The rssSubscr
     */
    public HCISubscrRSS getRssSubscr() {
        return rssSubscr;
    }

    /**
     * @param rssSubscr
     *            The rssSubscr
     */
    public void setRssSubscr(HCISubscrRSS rssSubscr) {
        this.rssSubscr = rssSubscr;
    }

    /**
     * @return The eventHistory
     */
    public HCISubscrEventHistory getEventHistory() {
        return eventHistory;
    }

    /**
     * @param eventHistory
     *            The eventHistory
     */
    public void setEventHistory(HCISubscrEventHistory eventHistory) {
        this.eventHistory = eventHistory;
    }
}
