/*
 * Points into a tariff result by position. type says which level the reference targets, and
 * fareSetX, fareX and ticketX hold indices that start at -1 until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCITariffRef {

    /**
     * Has no initializer, so it is null until set or read from input.
     */
    @Expose
    private HCITariffRefType type;
    @DefaultValue("-1")
    @Expose
    private Integer fareSetX = -1;
    @DefaultValue("-1")
    @Expose
    private Integer fareX = -1;
    @DefaultValue("-1")
    @Expose
    private Integer ticketX = -1;

    public HCITariffRefType getType() {
        return type;
    }

    public void setType(HCITariffRefType type) {
        this.type = type;
    }

    public Integer getFareSetX() {
        return fareSetX;
    }

    public void setFareSetX(Integer fareSetX) {
        this.fareSetX = fareSetX;
    }

    public Integer getFareX() {
        return fareX;
    }

    public void setFareX(Integer fareX) {
        this.fareX = fareX;
    }

    public Integer getTicketX() {
        return ticketX;
    }

    public void setTicketX(Integer ticketX) {
        this.ticketX = ticketX;
    }
}
