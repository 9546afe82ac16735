/*
 * Holds the result status and Integer subscrId of an update call, plus a userId that takes part
 * only from Gson version 1.11.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

public class HCIServiceResult_SubscrUpdate
    extends HCIServiceResult
{

    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private Integer subscrId;
    /**
     * Below Gson version 1.11 userId is neither read nor written and stays null; with no version
     * set it is always included.
     */
    @Expose
    @Extension("HCI.RC")
    @Since(1.11)
    private String userId;

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

    public Integer getSubscrId() {
        return subscrId;
    }

    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
