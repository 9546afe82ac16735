/*
 * Pairs an HCIServiceRequest_BookingAssortment with its HCIServiceResult_BookingAssortment as two
 * Expose-marked fields, each null until Gson or a setter fills it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

/**
 * A Gson version below 1.11 excludes this whole type, so any field of this type is skipped both
 * ways.
 */
@Since(1.11)
public class HCIService_BookingAssortment {

    @Expose
    private HCIServiceRequest_BookingAssortment req;
    @Expose
    private HCIServiceResult_BookingAssortment res;

    /**
     * 
     * @return
     *     The req
     */
    public HCIServiceRequest_BookingAssortment getReq() {
        return req;
    }

    /**
     * 
     * @param req
     *     The req
     */
    public void setReq(HCIServiceRequest_BookingAssortment req) {
        this.req = req;
    }

    /**
     * 
     * @return
     *     The res
     */
    public HCIServiceResult_BookingAssortment getRes() {
        // Null when the JSON had no res.
        return res;
    }

    /**
     * 
     * @param res
     *     The res
     */
    public void setRes(HCIServiceResult_BookingAssortment res) {
        this.res = res;
    }

}
