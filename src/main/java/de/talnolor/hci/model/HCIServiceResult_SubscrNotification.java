/*
 * Holds one Expose-marked HCISubscrResultStatus. Unlike the other result classes here, it extends
 * nothing, so it has none of HCIServiceResult's members.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

public class HCIServiceResult_SubscrNotification {

    @Expose
    private HCISubscrResultStatus result;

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

}
