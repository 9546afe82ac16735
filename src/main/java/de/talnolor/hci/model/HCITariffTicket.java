/*
 * Holds one ticket within a fare: name, description, price, currency, a context string and four
 * index fields. It mirrors the first fields of HCITariffFare but has no ticket list or booking
 * flags. HCITariffFare keeps these objects in its ticketL.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCITariffTicket {

    @Expose
    private String name;
    @Expose
    private String desc;
    @DefaultValue("0")
    @Expose
    private Integer prc = 0;
    @Expose
    private String cur;
    @Expose
    private String shpCtx;
    // DIMIS.1
    @Expose
    @Extension("DIMIS.1")
    private Integer fSecRefX = -1;
    /**
     * Along with fSecRefX above, these indices default to -1 and keep it when the input omits
     * them, which tells an unset index apart from a set 0.
     */
    @Expose
    @Extension("DIMIS.1")
    private Integer tSecRefX = -1;
    @Expose
    @Extension("DIMIS.1")
    private Integer fStopRefX = -1;
    @Expose
    @Extension("DIMIS.1")
    private Integer tStopRefX = -1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getPrc() {
        return prc;
    }

    public void setPrc(Integer prc) {
        this.prc = prc;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public String getShpCtx() {
        return shpCtx;
    }

    public void setShpCtx(String shpCtx) {
        this.shpCtx = shpCtx;
    }

    /**
     * These setters store the boxed value as given, so null replaces the -1 default and the
     * matching getter then returns null.
     */
    public void setfSecRefX(Integer pFSecRefX) {
        fSecRefX = pFSecRefX;
    }

    public void settSecRefX(Integer pTSecRefX) {
        tSecRefX = pTSecRefX;
    }

    public void setfStopRefX(Integer pFStopRefX) {
        fStopRefX = pFStopRefX;
    }

    public void settStopRefX(Integer pTStopRefX) {
        tStopRefX = pTStopRefX;
    }

    public Integer getfSecRefX() {
        return fSecRefX;
    }

    public Integer gettSecRefX() {
        return tSecRefX;
    }

    public Integer getfStopRefX() {
        return fStopRefX;
    }

    public Integer gettStopRefX() {
        return tStopRefX;
    }
}
