/*
 * Gson model of a booking response. It holds a common part, a root HCIBookingObjGroup under BOG,
 * an FV string, and an error code with its message.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

@Since(1.11)
public class HCIBookingResult {

    @Expose
    private HCIFareCommon common;
    @Expose
    @SerializedName("BOG")
    private HCIBookingObjGroup bOG;
    @Expose
    @SerializedName("FV")
    private String fV;
    /**
     * Boxed Integer, null when the response omits it, so compare it with equals or unbox it only
     * after a null check.
     */
    @Expose
    private Integer errCode;
    @Expose
    private String errMsg;

    public String getFV() {
        return fV;
    }

    public void setFV(String fV) {
        this.fV = fV;
    }

    public HCIFareCommon getCommon() {
        return common;
    }

    public void setCommon(HCIFareCommon common) {
        this.common = common;
    }

    public HCIBookingObjGroup getBOG() {
        return bOG;
    }

    public void setBOG(HCIBookingObjGroup bOG) {
        this.bOG = bOG;
    }

    public Integer getErrCode() {
        return errCode;
    }

    public void setErrCode(Integer errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

}
