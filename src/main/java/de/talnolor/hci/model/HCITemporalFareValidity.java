/*
 * Holds eight validity fields, each written and read by Gson under the upper-case key in its
 * @SerializedName rather than the field name. The whole class carries @Since(1.11), so Gson set to
 * an older version leaves it out. All values are kept as given; nothing here parses or checks
 * them.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCITemporalFareValidity {

    /**
     * Field names start lower-case, but the JSON keys are "BD", "BT" and so on. Renaming a field
     * does not change its key, while changing the annotation does.
     */
    @Expose
    @SerializedName("BD")
    private String bD;
    @Expose
    @SerializedName("BT")
    private String bT;
    @Expose
    @SerializedName("ED")
    private String eD;
    @Expose
    @SerializedName("ET")
    private String eT;
    @Expose
    @SerializedName("RD")
    private String rD;
    /**
     * vD is the only numeric field and has no initializer, so it is null until set.
     */
    @Expose
    @SerializedName("VD")
    private Integer vD;
    @Expose
    @SerializedName("VC")
    private String vC;
    /**
     * Starts as an empty list of strings. getTD returns it directly, and setTD may replace it with
     * null.
     */
    @Expose
    @SerializedName("TD")
    private List<String> tD = new ArrayList<String>();

    public String getBD() {
        return bD;
    }

    public void setBD(String bD) {
        this.bD = bD;
    }

    public String getBT() {
        return bT;
    }

    public void setBT(String bT) {
        this.bT = bT;
    }

    public String getED() {
        return eD;
    }

    public void setED(String eD) {
        this.eD = eD;
    }

    public String getET() {
        return eT;
    }

    public void setET(String eT) {
        this.eT = eT;
    }

    public String getRD() {
        return rD;
    }

    public void setRD(String rD) {
        this.rD = rD;
    }

    public Integer getVD() {
        return vD;
    }

    public void setVD(Integer vD) {
        this.vD = vD;
    }

    public String getVC() {
        return vC;
    }

    public void setVC(String vC) {
        this.vC = vC;
    }

    public List<String> getTD() {
        return tD;
    }

    public void setTD(List<String> tD) {
        this.tD = tD;
    }
}
