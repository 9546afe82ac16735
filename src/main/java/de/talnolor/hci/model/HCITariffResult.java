/*
 * Top of the tariff answer: a list of HCITariffFareSet objects plus a status code with optional
 * text.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCITariffResult {

    /**
     * Starts empty, and getFareSetL returns this same list rather than a copy.
     */
    @Expose
    private List<HCITariffFareSet> fareSetL = new ArrayList<HCITariffFareSet>();
    @DefaultValue("OK")
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private HCITariffStatusCode statusCode = HCITariffStatusCode.OK;
    /**
     * Has no initializer, so statusText is null unless set.
     */
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String statusText;

    public HCITariffStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(HCITariffStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String pStatusText) {
        statusText = pStatusText;
    }

    public List<HCITariffFareSet> getFareSetL() {
        return fareSetL;
    }

    public void setFareSetL(List<HCITariffFareSet> fareSetL) {
        this.fareSetL = fareSetL;
    }
}
