/*
 * Gson data holder with one exposed list of fare entities under the key "FEL". A Gson instance set
 * to a version below 1.11 skips it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

@Since(1.11)
public class HCIFareCommon {

    /**
     * Starts as an empty list, so getFEL is non-null after construction. setFEL(null) or an
     * explicit JSON null can still make it null.
     */
    @Expose
    @SerializedName("FEL")
    private List<HCIFareEntity> fEL = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public HCIFareCommon() {
    }

    public List<HCIFareEntity> getFEL() {
        return this.fEL;
    }

    public void setFEL(List<HCIFareEntity> fEL) {
        this.fEL = fEL;
    }

}
