/*
 * Pairs an HCIServiceRequest_BookingData with its HCIServiceResult_BookingData as two
 * Expose-marked fields, null until Gson or a setter fills them.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

/**
 * With a Gson version below 1.11 the type is excluded, and fields of this type are skipped.
 */
@Since(1.11)
public class HCIService_BookingData {

    @Expose
    private HCIServiceRequest_BookingData req;
    @Expose
    private HCIServiceResult_BookingData res;

    /**
     * 
     * @return
     *     The req
     */
    public HCIServiceRequest_BookingData getReq() {
        return req;
    }

    /**
     * 
     * @param req
     *     The req
     */
    public void setReq(HCIServiceRequest_BookingData req) {
        this.req = req;
    }

    /**
     * 
     * @return
     *     The res
     */
    public HCIServiceResult_BookingData getRes() {
        // Null if no res was present.
        return res;
    }

    /**
     * 
     * @param res
     *     The res
     */
    public void setRes(HCIServiceResult_BookingData res) {
        this.res = res;
    }

}
