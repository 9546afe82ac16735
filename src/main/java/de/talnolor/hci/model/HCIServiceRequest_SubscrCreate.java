package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Request to create a subscription. Only channels starts with a value, an empty list. userId,
 * language, conSubscr and rssSubscr stay null until set, and nothing here checks which of
 * conSubscr or rssSubscr is filled.
 */
public class HCIServiceRequest_SubscrCreate extends HCIServiceRequest {

    @Expose
    private String userId;

    @Expose
    private String language;

    @Expose
    private HCISubscrCon conSubscr;

    @Expose
    private HCISubscrRSS rssSubscr;

    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<>();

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
        // Returns the live list, so channels can be added without calling the setter.
        return channels;
    }

    /**
     * @param channels
     *            The channels
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        // Keeps the caller's list by reference, not a copy. Null replaces the empty default.
        this.channels = channels;
    }

}
