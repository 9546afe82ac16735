package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCIJourneyStatistics {

    @DefaultValue("0")
    @Expose
    private Integer ont = 0;
    @DefaultValue("0")
    @Expose
    private Integer dly1 = 0;
    @DefaultValue("0")
    @Expose
    private Integer dly2 = 0;
    @DefaultValue("0")
    @Expose
    private Integer cncl = 0;

    /**
     * @return The ont
     */
    public Integer getOnt() {
        return ont;
    }

    /**
     * @param ont The ont
     */
    public void setOnt(Integer ont) {
        this.ont = ont;
    }

    /**
     * @return The dly1
     */
    public Integer getDly1() {
        return dly1;
    }

    /**
     * @param dly1 The dly1
     */
    public void setDly1(Integer dly1) {
        this.dly1 = dly1;
    }

    /**
     * @return The dly2
     */
    public Integer getDly2() {
        return dly2;
    }

    /**
     * @param dly2 The dly2
     */
    public void setDly2(Integer dly2) {
        this.dly2 = dly2;
    }

    /**
     * @return The cncl
     */
    public Integer getCncl() {
        return cncl;
    }

    /**
     * @param cncl The cncl
     */
    public void setCncl(Integer cncl) {
        this.cncl = cncl;
    }

}
