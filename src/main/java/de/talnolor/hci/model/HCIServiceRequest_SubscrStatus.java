package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Has the same fields as HCIServiceRequest_SubscrNotification and, like it, no superclass.
 * channels starts as an empty list, and every other field starts as null.
 */
public class HCIServiceRequest_SubscrStatus {

    @Expose
    private String userId;

    /**
     * Integer rather than int, so an unset id stays null. Callers must check before unboxing, or a
     * NullPointerException follows.
     */
    @Expose
    private Integer subscrId;

    @Expose
    private HCISubscrStatus status;

    /**
     * Shared by reference: getChannels hands out this list and setChannels keeps the caller's list
     * without copying it.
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
     * Only present here and in the notification request. It starts as null.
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
        // Null is accepted and stored, replacing the empty default. Later calls to getChannels
        // then return null.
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
