/*
 * Bundles an HCISubscrResultStatus and a userId string with two entry lists, HCISubscrResultCon
 * and HCISubscrResultRSS, that Gson fills from JSON. Both lists start empty, so a response that
 * omits either key still yields an iterable list.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrSearch
    extends HCIServiceResult
{

    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private String userId;
    /**
     * Absent key keeps the empty list; an explicit JSON null replaces it with null, so callers
     * cannot rely on non-null after such input.
     */
    @Expose
    private List<HCISubscrResultCon> conSubscrL = new ArrayList<HCISubscrResultCon>();
    /**
     * Same defaulting rule as conSubscrL.
     */
    @Expose
    private List<HCISubscrResultRSS> rssSubscrL = new ArrayList<HCISubscrResultRSS>();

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
     *     The conSubscrL
     */
    public List<HCISubscrResultCon> getConSubscrL() {
        // Live list, not a copy.
        return conSubscrL;
    }

    /**
     * 
     * @param conSubscrL
     *     The conSubscrL
     */
    public void setConSubscrL(List<HCISubscrResultCon> conSubscrL) {
        // Keeps the given reference, null included.
        this.conSubscrL = conSubscrL;
    }

    /**
     * 
     * @return
     *     The rssSubscrL
     */
    public List<HCISubscrResultRSS> getRssSubscrL() {
        return rssSubscrL;
    }

    /**
     * 
     * @param rssSubscrL
     *     The rssSubscrL
     */
    public void setRssSubscrL(List<HCISubscrResultRSS> rssSubscrL) {
        this.rssSubscrL = rssSubscrL;
    }

}
