/*
 * Gson data holder of five exposed fields: three Integers keyed AMT, VAT and VR, and two strings
 * keyed CUR and VID. Every field starts null, so a key missing from the JSON stays null. Unboxing
 * an Integer getter into int then throws NullPointerException.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

@Since(1.11)
public class HCIFarePrice {

    /**
     * As an Integer, an absent key reads back as null rather than 0, so a missing value and a zero
     * stay distinguishable.
     */
    @Expose
    @SerializedName("AMT")
    private Integer aMT;
    @Expose
    @SerializedName("CUR")
    private String cUR;
    @Expose
    @SerializedName("VAT")
    private Integer vAT;
    @Expose
    @SerializedName("VID")
    private String vID;
    @Expose
    @SerializedName("VR")
    private Integer vR;

    /**
     * No args constructor for use in serialization
     */
    public HCIFarePrice() {
    }

    public String getCUR() {
        return this.cUR;
    }

    public void setCUR(String cUR) {
        this.cUR = cUR;
    }

    public Integer getAMT() {
        return this.aMT;
    }

    public void setAMT(Integer aMT) {
        this.aMT = aMT;
    }

    public Integer getVAT() {
        return this.vAT;
    }

    public void setVAT(Integer vAT) {
        this.vAT = vAT;
    }

    public Integer getVR() {
        return this.vR;
    }

    public void setVR(Integer vR) {
        this.vR = vR;
    }

    public String getVID() {
        return this.vID;
    }

    public void setVID(String vID) {
        this.vID = vID;
    }

}
