/*
 * Gson data holder of an exposed coordinate plus two Integer distances, serialized under their
 * field names since none has @SerializedName. maxDist starts at -1 and minDist at 0.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCIGeoRing {

    @Expose
    private HCICoord cCrd;
    @DefaultValue("-1")
    @Expose
    private Integer maxDist = -1;
    @DefaultValue("0")
    @Expose
    private Integer minDist = 0;

    /**
     * No args constructor for use in serialization
     */
    public HCIGeoRing() {
    }

    public HCICoord getCCrd() {
        return this.cCrd;
    }

    public void setCCrd(HCICoord cCrd) {
        this.cCrd = cCrd;
    }

    public Integer getMaxDist() {
        return this.maxDist;
    }

    public void setMaxDist(Integer maxDist) {
        this.maxDist = maxDist;
    }

    public Integer getMinDist() {
        return this.minDist;
    }

    public void setMinDist(Integer minDist) {
        this.minDist = minDist;
    }

}
