/*
 * Input for a tariff query: travel class, traveller profiles, customer type and id, a tariff mode,
 * and a raw profile string. jnyCl starts at 0 and tvlrProf starts as an empty list, so a fresh
 * request holds no travellers until profiles are added.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCITariffRequest {

    @DefaultValue("0")
    @Expose
    private Integer jnyCl = 0;
    /**
     * getTvlrProf returns this list itself, so adding HCITariffTravellerProfile objects to it
     * fills the request. setTvlrProf replaces the reference and accepts null.
     */
    @Expose
    private List<HCITariffTravellerProfile> tvlrProf = new ArrayList<HCITariffTravellerProfile>();
    /**
     * cType and cId have no initializer and stay null unless set.
     */
    @Expose
    private HCITariffCustomerType cType;
    @Expose
    private String cId;
    /**
     * tarMode and tvlrProfData are passed through as plain strings; nothing in this class checks
     * their content.
     */
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String tarMode;
    @Expose
    @Extension("HCI.RC")
    private String tvlrProfData;

    public Integer getJnyCl() {
        return jnyCl;
    }

    public void setJnyCl(Integer pJnyCl) {
        jnyCl = pJnyCl;
    }

    public HCITariffCustomerType getCType() {
        return cType;
    }

    public void setCType(HCITariffCustomerType cType) {
        this.cType = cType;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public List<HCITariffTravellerProfile> getTvlrProf() {
        return tvlrProf;
    }

    public void setTvlrProf(List<HCITariffTravellerProfile> tvlrProf) {
        this.tvlrProf = tvlrProf;
    }

    public String getTarMode() {
        return tarMode;
    }

    public void setTarMode(String pTarMode) {
        tarMode = pTarMode;
    }

    public String getTvlrProfData() {

        return tvlrProfData;
    }

    public void setTvlrProfData(String pTvlrProfData) {
        tvlrProfData = pTvlrProfData;
    }
}
