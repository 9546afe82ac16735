/*
 * Gson model of a booking group that holds booking vehicles, booking objects and further groups of
 * its own type, so a response forms a tree of groups with HCIBookingObj entries inside. Three
 * Boolean flags and a list of strings sit beside a price and the P field. All lists start empty
 * and are handed out and stored by reference.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the same version gate as HCIBookingObj, so a Gson set to a version below 1.11 skips this
 * type.
 */
@Since(1.11)
public class HCIBookingObjGroup {

    @Expose
    @SerializedName("P")
    private String p;
    @Expose
    @SerializedName("PRC")
    private HCIFarePrice pRC;
    @Expose
    @SerializedName("BVL")
    private List<HCIBookingVehicle> bVL = new ArrayList<HCIBookingVehicle>();
    @Expose
    @SerializedName("BOL")
    private List<HCIBookingObj> bOL = new ArrayList<HCIBookingObj>();
    /**
     * The list refers to this same type, so nesting depth is whatever the JSON supplies, and code
     * that walks the tree recursively goes one call deeper per level.
     */
    @Expose
    @SerializedName("BOGL")
    private List<HCIBookingObjGroup> bOGL = new ArrayList<HCIBookingObjGroup>();
    /**
     * Boxed Booleans stay null when the key is absent, which is not the same as false, and
     * unboxing them directly throws NullPointerException.
     */
    @Expose
    @SerializedName("OPT")
    private Boolean oPT;
    @Expose
    @SerializedName("ALT")
    private Boolean aLT;
    @Expose
    @SerializedName("SEQ")
    private Boolean sEQ;
    @Expose
    @SerializedName("DESCR")
    private List<String> dESCR = new ArrayList<String>();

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

    public List<HCIBookingVehicle> getBVL() {
        return bVL;
    }

    public void setBVL(List<HCIBookingVehicle> bVL) {
        this.bVL = bVL;
    }

    public List<HCIBookingObj> getBOL() {
        return bOL;
    }

    public void setBOL(List<HCIBookingObj> bOL) {
        this.bOL = bOL;
    }

    public List<HCIBookingObjGroup> getBOGL() {
        return bOGL;
    }

    public void setBOGL(List<HCIBookingObjGroup> bOGL) {
        this.bOGL = bOGL;
    }

    public List<String> getDESCR() {
        return dESCR;
    }

    public void setDESCR(List<String> dESCR) {
        this.dESCR = dESCR;
    }

    public Boolean getOPT() {
        return oPT;
    }

    public void setOPT(Boolean oPT) {
        this.oPT = oPT;
    }

    public Boolean getALT() {
        return aLT;
    }

    public void setALT(Boolean aLT) {
        this.aLT = aLT;
    }

    public Boolean getSEQ() {
        return sEQ;
    }

    public void setSEQ(Boolean sEQ) {
        this.sEQ = sEQ;
    }

    public HCIFarePrice getPRC() {
        return pRC;
    }

    public void setPRC(HCIFarePrice pRC) {
        this.pRC = pRC;
    }

}
