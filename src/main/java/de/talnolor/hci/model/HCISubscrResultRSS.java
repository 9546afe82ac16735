package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Ergebnis der RSS-Generierung.
 * Felder:
 *     subscrId: -
 *     language: optionale Rueckmelde der Sprache
 *     channels: Channel-Daten
 *     rssAddress: Generierte HTMTL-Adresse des RSS-Feeds.
 */

public class HCISubscrResultRSS {

    /**
     * subscrId is boxed and has no default, so it is null until set.
     */
    @Expose
    private Integer subscrId;
    /**
     * language is optional and stays null when not set.
     */
    @Expose
    private String language;
    /**
     * Starts empty; the getter and setter share the list by reference with callers.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    /**
     * rssAddress is stored as given; no format check happens here.
     */
    @Expose
    private String rssAddress;

    /**
     * 
     * @return
     *     The subscrId
     */
    public Integer getSubscrId() {
        return subscrId;
    }

    /**
     * 
     * @param subscrId
     *     The subscrId
     */
    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

    /**
     * 
     * @return
     *     The language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 
     * @param language
     *     The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 
     * @return
     *     The channels
     */
    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    /**
     * 
     * @param channels
     *     The channels
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }

    public String getRssAddress() {
        return rssAddress;
    }

    public void setRssAddress(String rssAddress) {
        this.rssAddress = rssAddress;
    }

}
