/*
 * Carries the HCISubscrResultStatus result and the Integer subscrId of a create call as two
 * Expose-marked fields with plain accessors.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

public class HCIServiceResult_SubscrCreate
    extends HCIServiceResult
{

    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private Integer subscrId;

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
     *     The subscrId
     */
    public Integer getSubscrId() {
        // Boxed, so it is null when absent and unboxing it unchecked throws NullPointerException.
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

}
