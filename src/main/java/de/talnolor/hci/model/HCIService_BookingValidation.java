/*
 * Pairs an HCIServiceRequest_BookingValidation with its HCIServiceResult_BookingValidation as two
 * Expose-marked fields, each null until Gson or a setter fills it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

/**
 * A Gson version below 1.11 excludes this type, so fields of this type are neither read nor
 * written.
 */
@Since(1.11)
public class HCIService_BookingValidation {

    @Expose
    private HCIServiceRequest_BookingValidation req;
    @Expose
    private HCIServiceResult_BookingValidation res;

    /**
     * 
     * @return
     *     The req
     */
    public HCIServiceRequest_BookingValidation getReq() {
        return req;
    }

    /**
     * 
     * @param req
     *     The req
     */
    public void setReq(HCIServiceRequest_BookingValidation req) {
        this.req = req;
    }

    /**
     * 
     * @return
     *     The res
     */
    public HCIServiceResult_BookingValidation getRes() {
        // Null when the JSON had no res.
        return res;
    }

    /**
     * 
     * @param res
     *     The res
     */
    public void setRes(HCIServiceResult_BookingValidation res) {
        this.res = res;
    }

}
