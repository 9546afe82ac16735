/*
 * Gson data holder of four string lists under the keys "ID", "ON", "PN" and "XV", skipped by a
 * Gson set to a version below 1.11. Each list starts empty, and each getter returns the field
 * itself, so changing a returned list changes this object.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCIFareEntity {

    @Expose
    @SerializedName("ID")
    private List<String> iD = new ArrayList<>();
    @Expose
    @SerializedName("ON")
    private List<String> oN = new ArrayList<>();
    @Expose
    @SerializedName("PN")
    private List<String> pN = new ArrayList<>();
    @Expose
    @SerializedName("XV")
    private List<String> xV = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public HCIFareEntity() {
    }

    public List<String> getID() {
        return this.iD;
    }

    public void setID(List<String> iD) {
        this.iD = iD;
    }

    public List<String> getON() {
        return this.oN;
    }

    public void setON(List<String> oN) {
        this.oN = oN;
    }

    public List<String> getPN() {
        return this.pN;
    }

    public void setPN(List<String> pN) {
        this.pN = pN;
    }

    public List<String> getXV() {
        return this.xV;
    }

    public void setXV(List<String> xV) {
        this.xV = xV;
    }

}
