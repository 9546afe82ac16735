/*
 * Pairs an HCISubscrResultStatus with a list of HCISubscrBadServiceDay entries, both mapped by
 * Gson through plain accessors.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrValidate
    extends HCIServiceResult
{

    @Expose
    private HCISubscrResultStatus result;
    /**
     * Empty by default, so an absent key reads as an empty list; a JSON null or
     * setBadServiceDays(null) makes it null.
     */
    @Expose
    private List<HCISubscrBadServiceDay> badServiceDays = new ArrayList<HCISubscrBadServiceDay>();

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
     *     The badServiceDays
     */
    public List<HCISubscrBadServiceDay> getBadServiceDays() {
        // Returns the live list; changes made through it alter this object.
        return badServiceDays;
    }

    /**
     * 
     * @param badServiceDays
     *     The badServiceDays
     */
    public void setBadServiceDays(List<HCISubscrBadServiceDay> badServiceDays) {
        this.badServiceDays = badServiceDays;
    }

}
