/*
 * Gson model of one booking object, with each JSON field bound to a short uppercase key through
 * @SerializedName. Every field is reached through a plain getter and setter pair that neither
 * validates nor copies. It nests HCIFarePrice, HCIFareProperties, HCISpatialFareValidity,
 * HCITemporalFareValidity and a list of HCIOperatorShare values.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * A Gson instance built with setVersion below 1.11 skips this type when reading and writing, while
 * a Gson with no version set handles it.
 */
@Since(1.11)
public class HCIBookingObj {

    @Expose
    @SerializedName("P")
    private String p;
    @Expose
    @SerializedName("VT")
    private String vT;
    @Expose
    @SerializedName("FS")
    private String fS;
    /**
     * Numeric fields are boxed Integer, so a key missing from the JSON leaves the field null.
     * Callers must check for null before unboxing, or a NullPointerException follows.
     */
    @Expose
    @SerializedName("DV")
    private Integer dV;
    @Expose
    @SerializedName("PRC")
    private HCIFarePrice pRC;
    @Expose
    @SerializedName("PRD")
    private Integer pRD;
    @Expose
    @SerializedName("FP")
    private HCIFareProperties fP;
    @Expose
    @SerializedName("CT")
    private Integer cT;
    @Expose
    @SerializedName("LVL")
    private Integer lVL;
    @Expose
    @SerializedName("FO")
    private Integer fO;
    @Expose
    @SerializedName("FD")
    private Integer fD;
    @Expose
    @SerializedName("SV")
    private HCISpatialFareValidity sV;
    @Expose
    @SerializedName("TV")
    private HCITemporalFareValidity tV;
    /**
     * The list starts empty, so a response without the CLD key still gives a non-null getCLD when
     * Gson builds the object through the default constructor. An explicit JSON null or
     * setCLD(null) replaces it.
     */
    @Expose
    @SerializedName("CLD")
    private List<HCIOperatorShare> cLD = new ArrayList<HCIOperatorShare>();
    @Expose
    @SerializedName("CS")
    private String cS;

    /**
     *
     * @return The p
     */
    public String getP() {
        return p;
    }

    /**
     *
     * @param p The p
     */
    public void setP(String p) {
        this.p = p;
    }

    public String getVT() {
        return vT;
    }

    public void setVT(String vT) {
        this.vT = vT;
    }

    public String getFS() {
        return fS;
    }

    public void setFS(String fS) {
        this.fS = fS;
    }

    /**
     *
     * @return The dV
     */
    public Integer getDV() {
        return dV;
    }

    /**
     *
     * @param dV The dV
     */
    public void setDV(Integer dV) {
        this.dV = dV;
    }

    public HCIFarePrice getPRC() {
        return pRC;
    }

    public void setPRC(HCIFarePrice pRC) {
        this.pRC = pRC;
    }

    public Integer getPRD() {
        return pRD;
    }

    public void setPRD(Integer pRD) {
        this.pRD = pRD;
    }

    public HCIFareProperties getFP() {
        return fP;
    }

    public void setFP(HCIFareProperties fP) {
        this.fP = fP;
    }

    public Integer getCT() {
        return cT;
    }

    public void setCT(Integer cT) {
        this.cT = cT;
    }

    public Integer getLVL() {
        return lVL;
    }

    public void setLVL(Integer lVL) {
        this.lVL = lVL;
    }

    public Integer getFO() {
        return fO;
    }

    public void setFO(Integer fO) {
        this.fO = fO;
    }

    public Integer getFD() {
        return fD;
    }

    public void setFD(Integer fD) {
        this.fD = fD;
    }

    public HCISpatialFareValidity getSV() {
        return sV;
    }

    public void setSV(HCISpatialFareValidity sV) {
        this.sV = sV;
    }

    public HCITemporalFareValidity getTV() {
        return tV;
    }

    public void setTV(HCITemporalFareValidity tV) {
        this.tV = tV;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it alter this object.
     */
    public List<HCIOperatorShare> getCLD() {
        return cLD;
    }

    public void setCLD(List<HCIOperatorShare> cLD) {
        this.cLD = cLD;
    }

    public String getCS() {
        return cS;
    }

    public void setCS(String cS) {
        this.cS = cS;
    }

}
