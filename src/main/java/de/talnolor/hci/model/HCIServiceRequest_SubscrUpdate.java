package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Update request for an existing subscription. It repeats the create request's fields and adds
 * subscrId and status. Nothing here requires subscrId to be set before the request is used.
 */
public class HCIServiceRequest_SubscrUpdate extends HCIServiceRequest {

    @Expose
    private String userId;

    /**
     * Integer rather than int, so an unset id stays null instead of 0.
     */
    @Expose
    private Integer subscrId;

    @Expose
    private String language;

    @Expose
    private HCISubscrCon conSubscr;

    @Expose
    private HCISubscrRSS rssSubscr;

    /**
     * Starts as an empty list. getChannels returns it live, and setChannels stores the given list
     * by reference, including null.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<>();

    /**
     * Starts as null. Nothing here ties status to the other fields.
     */
    @Expose
    private HCISubscrStatus status;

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
        this.channels = channels;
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
}
