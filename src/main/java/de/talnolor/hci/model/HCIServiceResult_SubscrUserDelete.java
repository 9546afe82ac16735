/*
 * Holds a single Expose-marked HCISubscrResultStatus for a user-delete call, null when the key is
 * absent.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

public class HCIServiceResult_SubscrUserDelete
    extends HCIServiceResult
{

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
