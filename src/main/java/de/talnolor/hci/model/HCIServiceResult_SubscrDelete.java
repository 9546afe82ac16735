/*
 * Holds one Expose-marked HCISubscrResultStatus, null until Gson or setResult fills it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

public class HCIServiceResult_SubscrDelete
    extends HCIServiceResult
{

    @Expose
    private HCISubscrResultStatus result;

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

}
