package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

/**
 * remX, fLocX and tLocX start at -1, while fIdx and tIdx start at 0. A -1 in the first three
 * therefore means not set, but an unset fIdx or tIdx cannot be told apart from a real 0.
 */
public class HCIJourneyRemark {

    @DefaultValue("-1")
    @Expose
    private Integer remX = -1;
    @DefaultValue("-1")
    @Expose
    private Integer fLocX = -1;
    @DefaultValue("-1")
    @Expose
    private Integer tLocX = -1;
    @DefaultValue("0")
    @Expose
    private Integer fIdx = 0;
    @DefaultValue("0")
    @Expose
    private Integer tIdx = 0;

    /**
     * @return The remX
     */
    public Integer getRemX() {
        return remX;
    }

    /**
     * @param remX The remX
     */
    public void setRemX(Integer remX) {
        this.remX = remX;
    }

    /**
     * @return The fLocX
     */
    public Integer getFLocX() {
        return fLocX;
    }

    /**
     * @param fLocX The fLocX
     */
    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    /**
     * @return The tLocX
     */
    public Integer getTLocX() {
        return tLocX;
    }

    /**
     * @param tLocX The tLocX
     */
    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

    /**
     * @return The fIdx
     */
    public Integer getFIdx() {
        return fIdx;
    }

    /**
     * @param fIdx The fIdx
     */
    public void setFIdx(Integer fIdx) {
        this.fIdx = fIdx;
    }

    /**
     * @return The tIdx
     */
    public Integer getTIdx() {
        return tIdx;
    }

    /**
     * @param tIdx The tIdx
     */
    public void setTIdx(Integer tIdx) {
        this.tIdx = tIdx;
    }

}
