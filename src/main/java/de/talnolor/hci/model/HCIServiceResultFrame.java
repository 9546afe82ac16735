/*
 * Wraps one service result in a common envelope of id, method, error code, optional error text and
 * the result itself, all mapped by Gson through @Expose.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

/**
 * All HCI query results have this basic structure. The "res" attribute depends on the entered HCI query.
 */

public class HCIServiceResultFrame {

    @Expose
    private String id;
    @Expose
    private HCIServiceMethod meth;
    @DefaultValue(value = "OK")
    @Expose
    private HCIServiceError err = HCIServiceError.OK;
    @Expose
    private String errTxt;
    /**
     * Typed as the HCIServiceResult base, so only that type or its subclasses can be stored here.
     */
    @Expose
    private HCIServiceResult res;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public HCIServiceMethod getMeth() {
        return meth;
    }

    public void setMeth(HCIServiceMethod meth) {
        this.meth = meth;
    }

    public HCIServiceError getErr() {
        return err;
    }

    public void setErr(HCIServiceError err) {
        this.err = err;
    }

    public HCIServiceResult getRes() {
        return res;
    }

    public void setRes(HCIServiceResult res) {
        this.res = res;
    }

    public String getErrTxt() {
        return errTxt;
    }

    public void setErrTxt(String errTxt) {
        this.errTxt = errTxt;
    }
}
