package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model for subscription details. All members are nullable and set independently, and no
 * accessor checks that they agree with each other.
 */
public class HCIServiceResult_SubscrDetails
    extends HCIServiceResult
{

    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private String userId;
    /**
     * Boxed Integer, so it is null when absent; unboxing null throws NullPointerException.
     */
    @Expose
    private Integer subscrId;
    @Expose
    private HCISubscrStatus status;
    /**
     * Starts empty, so getChannels returns an empty list on a fresh instance. The getter hands out
     * the live list, and setChannels stores the passed reference without copying.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    @Expose
    private String language;
    /**
     * conSubscr and rssSubscr are separate nullable members. Either, both or neither may be set,
     * and this class enforces no combination.
     */
    @Expose
    private HCISubscrCon conSubscr;
    @Expose
    private HCISubscrRSS rssSubscr;
    /**
     * Null until set; callers reading the history must handle its absence.
     */
    @Expose
    private HCISubscrEventHistory eventHistory;

    /**
     * 
     * @return
     *     The result
     */
    public HCISubscrResultStatus getResult() {
        return result;
    }

    /**
     * 
     * @param result
     *     The result
     */
    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

    /**
     * 
     * @return
     *     The userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 
     * @param userId
     *     The userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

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
     *     The status
     */
    public HCISubscrStatus getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(HCISubscrStatus status) {
        this.status = status;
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
     *     The conSubscr
     */
    public HCISubscrCon getConSubscr() {
        return conSubscr;
    }

    /**
     * 
     * @param conSubscr
     *     The conSubscr
     */
    public void setConSubscr(HCISubscrCon conSubscr) {
        this.conSubscr = conSubscr;
    }

    /**
     * 
     * @return
     *     The rssSubscr
     */
    public HCISubscrRSS getRssSubscr() {
        return rssSubscr;
    }

    /**
     * 
     * @param rssSubscr
     *     The rssSubscr
     */
    public void setRssSubscr(HCISubscrRSS rssSubscr) {
        this.rssSubscr = rssSubscr;
    }

    /**
     * 
     * @return
     *     The eventHistory
     */
    public HCISubscrEventHistory getEventHistory() {
        return eventHistory;
    }

    /**
     * 
     * @param eventHistory
     *     The eventHistory
     */
    public void setEventHistory(HCISubscrEventHistory eventHistory) {
        this.eventHistory = eventHistory;
    }

}
