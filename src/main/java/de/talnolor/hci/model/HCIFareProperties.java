/*
 * Gson data holder of thirteen exposed fields: four strings, six Integers, two Booleans and a list
 * of named values. Every scalar starts null, so an omitted key leaves null rather than false or 0,
 * while NV starts as an empty list. @Since(1.11) makes a Gson set to an older version skip the
 * class. Every field carries @Expose, so a Gson that requires that annotation still maps all of
 * them.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCIFareProperties {

    @Expose
    @SerializedName("CC")
    private String cC;
    @Expose
    @SerializedName("CF")
    private String cF;
    @Expose
    @SerializedName("DF")
    private String dF;
    @Expose
    @SerializedName("FC")
    private Integer fC;
    /**
     * Boolean, not boolean: getIR returns null when IR is absent, and if (getIR()) then throws
     * NullPointerException on unboxing. Boolean.TRUE.equals(getIR()) treats null as false.
     */
    @Expose
    @SerializedName("IR")
    private Boolean iR;
    /**
     * Like the other Integer fields, this one reads back null when its key is missing, so
     * converting it to int needs a null check.
     */
    @Expose
    @SerializedName("LA")
    private Integer lA;
    @Expose
    @SerializedName("LN")
    private Integer lN;
    @Expose
    @SerializedName("PS")
    private Integer pS;
    @Expose
    @SerializedName("RC")
    private String rC;
    @Expose
    @SerializedName("TF")
    private Boolean tF;
    @Expose
    @SerializedName("UA")
    private Integer uA;
    @Expose
    @SerializedName("UN")
    private Integer uN;
    /**
     * Starts empty, so getNV returns a list even when NV is missing from the JSON, because Gson
     * builds objects through the no-args constructor. An explicit JSON null still replaces it with
     * null.
     */
    @Expose
    @SerializedName("NV")
    private List<HCIFareNamedValue> nV = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public HCIFareProperties() {
    }

    public Boolean getIR() {
        return this.iR;
    }

    public void setIR(Boolean iR) {
        this.iR = iR;
    }

    public String getCC() {
        return this.cC;
    }

    public void setCC(String cC) {
        this.cC = cC;
    }

    public String getRC() {
        return this.rC;
    }

    public void setRC(String rC) {
        this.rC = rC;
    }

    public Integer getLN() {
        return this.lN;
    }

    public void setLN(Integer lN) {
        this.lN = lN;
    }

    public Integer getUN() {
        return this.uN;
    }

    public void setUN(Integer uN) {
        this.uN = uN;
    }

    public Integer getFC() {
        return this.fC;
    }

    public void setFC(Integer fC) {
        this.fC = fC;
    }

    public Integer getLA() {
        return this.lA;
    }

    public void setLA(Integer lA) {
        this.lA = lA;
    }

    public Integer getUA() {
        return this.uA;
    }

    public void setUA(Integer uA) {
        this.uA = uA;
    }

    public Boolean getTF() {
        return this.tF;
    }

    public void setTF(Boolean tF) {
        this.tF = tF;
    }

    public Integer getPS() {
        return this.pS;
    }

    public void setPS(Integer pS) {
        this.pS = pS;
    }

    public String getCF() {
        return this.cF;
    }

    public void setCF(String cF) {
        this.cF = cF;
    }

    public String getDF() {
        return this.dF;
    }

    public void setDF(String dF) {
        this.dF = dF;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's additions become part of this
     * object.
     */
    public List<HCIFareNamedValue> getNV() {
        return this.nV;
    }

    public void setNV(List<HCIFareNamedValue> nV) {
        this.nV = nV;
    }

}
