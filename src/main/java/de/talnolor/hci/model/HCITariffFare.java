/*
 * Data holder for one fare in a tariff answer: price and currency, text fields, booking flags, and
 * the HCITariffTicket entries it contains. When Gson is configured to require @Expose, only fields
 * marked with it take part. The @Since(1.11) fields drop out when Gson is set to an older version.
 * Fields with initializers keep those values whenever the object is built through its default
 * constructor and the input omits the key. HCITariffFareSet holds these objects in its fareL list.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCITariffFare {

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
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String targetCtx;
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String addHint;
    /**
     * Starts as an empty list rather than null, so callers can iterate or add without a null check
     * unless setTicketL has stored null.
     */
    @Expose
    private List<HCITariffTicket> ticketL = new ArrayList<HCITariffTicket>();
    // DIMIS.1
    @Expose
    @Extension("DIMIS.1")
    private Integer fSecRefX = -1;
    /**
     * Like fSecRefX above, this field and the two stop index fields start at -1 rather than null
     * or 0. A reader can therefore tell an unset value from a set 0.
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
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String verbundName;
    /**
     * This flag and the other Boolean flags have no initializer and stay null when not set. Code
     * that unboxes getIsUpsell or the other flag getters into a boolean must check for null first,
     * or it gets a NullPointerException.
     */
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Boolean isUpsell;
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Boolean hasCity;
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String bookStatus;
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Integer icoX;
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Boolean isBookable;
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Boolean isFromPrice;
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private Boolean isPartPrice;
    @Expose
    @Since(1.11)
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    private String buttonText;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * These accessor names keep the field's lowercase first letter after set or get. Gson reads
     * and writes the field directly, so the accessor names do not affect the JSON key.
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

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer pIcoX) {
        icoX = pIcoX;
    }

    public Boolean getIsFromPrice() {
        return isFromPrice;
    }

    public void setIsFromPrice(Boolean isFromPrice) {
        this.isFromPrice = isFromPrice;
    }

    public Boolean getIsPartPrice() {
        return isPartPrice;
    }

    public void setIsPartPrice(Boolean isPartPrice) {
        this.isPartPrice = isPartPrice;
    }

    public Boolean getHasCity() {
        return hasCity;
    }

    public void setHasCity(Boolean hasCity) {
        this.hasCity = hasCity;
    }

    public Boolean getIsBookable() {
        return isBookable;
    }

    public void setIsBookable(Boolean isBookable) {
        this.isBookable = isBookable;
    }

    public Boolean getIsUpsell() {
        return isUpsell;
    }

    public void setIsUpsell(Boolean isUpsell) {
        this.isUpsell = isUpsell;
    }

    public String getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(String bookStatus) {
        this.bookStatus = bookStatus;
    }

    public String getVerbundName() {
        return verbundName;
    }

    public void setVerbundName(String pVerbundName) {
        verbundName = pVerbundName;
    }

    public String getTargetCtx() {
        return targetCtx;
    }

    public void setTargetCtx(String targetCtx) {
        this.targetCtx = targetCtx;
    }

    public String getShpCtx() {
        return shpCtx;
    }

    public void setShpCtx(String shpCtx) {
        this.shpCtx = shpCtx;
    }

    public String getAddHint() {
        return addHint;
    }

    public void setAddHint(String addHint) {
        this.addHint = addHint;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Returns the held list itself, so adding to the result changes this fare's tickets.
     */
    public List<HCITariffTicket> getTicketL() {
        return ticketL;
    }

    /**
     * Stores the given reference. Passing null replaces the empty default, and later getTicketL
     * calls then return null.
     */
    public void setTicketL(List<HCITariffTicket> ticketL) {
        this.ticketL = ticketL;
    }
}
