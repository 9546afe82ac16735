package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCISpatialFareValidity {

    /**
     * All numeric members are boxed Integers, null when absent. Unboxing null throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("OL")
    private Integer oL;
    @Expose
    @SerializedName("OS")
    private Integer oS;
    @Expose
    @SerializedName("DL")
    private Integer dL;
    @Expose
    @SerializedName("DS")
    private Integer dS;
    /**
     * Starts empty. getVL returns the live list, and setVL stores the passed reference as is, null
     * included.
     */
    @Expose
    @SerializedName("VL")
    private List<Integer> vL = new ArrayList<Integer>();
    @Expose
    @SerializedName("RI")
    private Integer rI;

    /**
     * 
     * @return
     *     The oL
     */
    public Integer getOL() {
        return oL;
    }

    /**
     * 
     * @param oL
     *     The OL
     */
    public void setOL(Integer oL) {
        this.oL = oL;
    }

    /**
     * 
     * @return
     *     The oS
     */
    public Integer getOS() {
        return oS;
    }

    /**
     * 
     * @param oS
     *     The OS
     */
    public void setOS(Integer oS) {
        this.oS = oS;
    }

    /**
     * 
     * @return
     *     The dL
     */
    public Integer getDL() {
        return dL;
    }

    /**
     * 
     * @param dL
     *     The DL
     */
    public void setDL(Integer dL) {
        this.dL = dL;
    }

    /**
     * 
     * @return
     *     The dS
     */
    public Integer getDS() {
        return dS;
    }

    /**
     * 
     * @param dS
     *     The DS
     */
    public void setDS(Integer dS) {
        this.dS = dS;
    }

    /**
     * 
     * @return
     *     The vL
     */
    public List<Integer> getVL() {
        return vL;
    }

    /**
     * 
     * @param vL
     *     The VL
     */
    public void setVL(List<Integer> vL) {
        this.vL = vL;
    }

    /**
     * 
     * @return
     *     The rI
     */
    public Integer getRI() {
        return rI;
    }

    /**
     * 
     * @param rI
     *     The RI
     */
    public void setRI(Integer rI) {
        this.rI = rI;
    }

}
