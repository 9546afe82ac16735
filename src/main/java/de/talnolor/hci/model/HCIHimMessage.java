package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * HIM message
 * <p>
 * Traffic information module (HIM) message
 */
public class HCIHimMessage {

    /**
     * HIM message identifier
     * <p>
     * Identiffer of this message
     */
    @Expose
    private String hid;
    /**
     * Message type
     * <p>
     * Type of the message
     */
    @DefaultValue("UNDEF")
    @Expose
    private HCIHimMessageType type = HCIHimMessageType.UNDEF;
    /**
     * Activity
     * <p>
     * HIM message activity
     */
    @DefaultValue("true")
    @Expose
    private Boolean act = true;
    /**
     * Publication date template
     * <p>
     * Template for formatting the publication date:
     *   <dl>
     *   <dt>%Y<dd>Year,  4 digit
     *   <dt>%y<dd>Year,  2 digit
     *   <dt>%m<dd>Month, 2 digit
     *   <dt>%d<dd>Day of month, 2 digit
     *   </dl>
     */
    @Expose
    private String pub;
    /**
     * Headline text
     * <p>
     * Headline text of this message
     */
    @Expose
    private String head;
    /**
     * Lead text
     * <p>
     * Lead text of this message
     */
    @Expose
    private String lead;
    /**
     * Text
     * <p>
     * Text of this message. Use html.
     */
    @Expose
    private String text;
    /**
     * Ticker text
     * <p>
     * Ticker text of this message
     */
    @Expose
    private String tckr;
    /**
     * HIM message icon index
     * <p>
     * Icon index of this message
     */
    @DefaultValue("-1")
    @Expose
    private Integer icoX = -1;
    /**
     * Priority
     * <p>
     * Priority of this message
     */
    @DefaultValue("0")
    @Expose
    private Integer prio = 0;
    /**
     * Icon index of location request
     * <p>
     * Icon index of location request for this message accoring to PIC.M%d&gt;L
     */
    @DefaultValue("-1")
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Integer icoLocX = -1;
    /**
     * Index for specific icon in polyG
     * <p>
     * Index for specific icon in polyG for this message
     */
    @DefaultValue("-1")
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Integer polyX = -1;
    /**
     * Duration time in seconds
     * <p>
     * Duration time in seconds of this message
     */
    @DefaultValue("0")
    @Expose
    @Extension("DBNETZZUGRADAR.1")
    private Integer dur = 0;
    /**
     * Field location reference
     * <p>
     * Location reference of the departure/from HIM message
     */
    @DefaultValue("-1")
    @Expose
    private Integer fLocX = -1;
    /**
     * Field location reference
     * <p>
     * Location reference of the arrival/to HIM message
     */
    @DefaultValue("-1")
    @Expose
    private Integer tLocX = -1;
    /**
     * List of channel
     * <p>
     * List of channelthis to which this message is tagged
     */
    @Expose
    private List<HCIHimMessageChannel> pubChL = new ArrayList<>();
    /**
     * Product bit mask
     * <p>
     * Product bit mask from the list of PIC.M:%d:L
     */
    @DefaultValue("0")
    @Expose
    private Integer prod = 0;
    /**
     * Service days for visual display
     * <p>
     * Service days for visual display
     */
    @Expose
    @Extension(value = {"HCI.RC"})
    private HCIServiceDays vDays;
    /**
     * Calendar of service days
     * <p>
     * Calendar of the service days
     */
    @Expose
    @Extension(value = {"HCI.RC"})
    private HCIServiceDays cDays;

    /**
     * HIM message identifier
     * <p>
     * Identiffer of this message
     *
     * @return The hid
     */
    public String getHid() {
        // This is null until set. No uniqueness across messages is checked here.
        return hid;
    }

    /**
     * HIM message identifier
     * <p>
     * Identiffer of this message
     *
     * @param hid The hid
     */
    public void setHid(String hid) {
        this.hid = hid;
    }

    /**
     * Message type
     * <p>
     * Type of the message
     *
     * @return The type
     */
    public HCIHimMessageType getType() {
        // The default is UNDEF, so an unset type is a real constant rather than null.
        return type;
    }

    /**
     * Message type
     * <p>
     * Type of the message
     *
     * @param type The type
     */
    public void setType(HCIHimMessageType type) {
        this.type = type;
    }

    /**
     * Activity
     * <p>
     * HIM message activity
     *
     * @return The act
     */
    public Boolean getAct() {
        // The default is true, so a message counts as active unless told otherwise. After
        // setAct(null), if (getAct()) throws NullPointerException.
        return act;
    }

    /**
     * Activity
     * <p>
     * HIM message activity
     *
     * @param act The act
     */
    public void setAct(Boolean act) {
        this.act = act;
    }

    /**
     * Publication date template
     * <p>
     * Template for formatting the publication date:
     *   <dl>
     *   <dt>%Y<dd>Year, 4 digit
     *   <dt>%y<dd>Year, 2 digit
     *   <dt>%m<dd>Month, 2 digit
     *   <dt>%d<dd>Day of month, 2 digit
     *   </dl>
     *
     * @return The pub
     */
    public String getPub() {
        // Only the template is stored; the placeholders are not expanded in this class. With
        // "%d.%m.%Y" the result is a two-digit day and month and a four-digit year, joined by
        // dots.
        return pub;
    }

    /**
     * Publication date template
     * <p>
     * Template for formatting the publication date:
     *   <dl>
     *   <dt>%Y<dd>Year, 4 digit
     *   <dt>%y<dd>Year, 2 digit
     *   <dt>%m<dd>Month, 2 digit
     *   <dt>%d<dd>Day of month, 2 digit
     *   </dl>
     *
     * @param pub The pub
     */
    public void setPub(String pub) {
        this.pub = pub;
    }


    /**
     * Headline text
     * <p>
     * Headline text of this message
     *
     * @return The head
     */
    public String getHead() {
        return head;
    }

    /**
     * Headline text
     * <p>
     * Headline text of this message
     *
     * @param head The head
     */
    public void setHead(String head) {
        this.head = head;
    }

    /**
     * Lead text
     * <p>
     * Lead text of this message
     *
     * @return The lead
     */
    public String getLead() {
        return lead;
    }

    /**
     * Lead text
     * <p>
     * Lead text of this message
     *
     * @param lead The lead
     */
    public void setLead(String lead) {
        this.lead = lead;
    }

    /**
     * Text
     * <p>
     * Text of this message. Use html.
     *
     * @return The text
     */
    public String getText() {
        // The text is held as given; this class neither escapes nor strips the HTML.
        return text;
    }

    /**
     * Text
     * <p>
     * Text of this message. Use html.
     *
     * @param text The text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Ticker text
     * <p>
     * Ticker text of this message
     *
     * @return The tckr
     */
    public String getTckr() {
        // head, lead, text and tckr are independent strings, all null until set.
        return tckr;
    }

    /**
     * Ticker text
     * <p>
     * Ticker text of this message
     *
     * @param tckr The tckr
     */
    public void setTckr(String tckr) {
        this.tckr = tckr;
    }


    /**
     * HIM message icon index
     * <p>
     * Icon index of this message
     *
     * @return The icoX
     */
    public Integer getIcoX() {
        // -1 is the default here and for icoLocX, polyX, fLocX and tLocX, and no list index can
        // take that value. Check that the value is 0 or more before a lookup, since get(-1) throws
        // IndexOutOfBoundsException.
        return icoX;
    }

    /**
     * HIM message icon index
     * <p>
     * Icon index of this message
     *
     * @param icoX The icoX
     */
    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    /**
     * Priority
     * <p>
     * Priority of this message
     *
     * @return The prio
     */
    public Integer getPrio() {
        // The default is 0. No range is enforced, so negative priorities are stored as given.
        return prio;
    }

    /**
     * Priority
     * <p>
     * Priority of this message
     *
     * @param prio The prio
     */
    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    /**
     * Field location reference
     * <p>
     * Location reference of the departure/from HIM message
     *
     * @return The fLocX
     */
    public Integer getFLocX() {
        // The default is -1; the same index rule as icoX applies.
        return fLocX;
    }

    /**
     * Field location reference
     * <p>
     * Location reference of the departure/from HIM message
     *
     * @param fLocX The fLocX
     */
    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    /**
     * Field location reference
     * <p>
     * Location reference of the arrival/to HIM message
     *
     * @return The tLocX
     */
    public Integer getTLocX() {
        // The default is -1; the same index rule as icoX applies.
        return tLocX;
    }

    /**
     * Field location reference
     * <p>
     * Location reference of the arrival/to HIM message
     *
     * @param tLocX The tLocX
     */
    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

    /**
     * List of channel
     * <p>
     * List of channelthis to which this message is tagged
     *
     * @return The pubChL
     */
    public List<HCIHimMessageChannel> getPubChL() {
        // Returns the held channel list, not a copy; it starts empty.
        return pubChL;
    }

    /**
     * List of channel
     * <p>
     * List of channelthis to which this message is tagged
     *
     * @param pubChL The pubChL
     */
    public void setPubChL(List<HCIHimMessageChannel> pubChL) {
        // Keeps the caller's reference; null replaces the empty default.
        this.pubChL = pubChL;
    }

    /**
     * Product bit mask
     * <p>
     * Product bit mask from the list of PIC.M:%d:L
     *
     * @return The prod
     */
    public Integer getProd() {
        // This is a bit mask whose default 0 has no bits set. For 5 (binary 101), bits 0 and 2 are
        // set; test bit n with (prod & (1 << n)) != 0 after a null check.
        return prod;
    }

    /**
     * Product bit mask
     * <p>
     * Product bit mask from the list of PIC.M:%d:L
     *
     * @param prod The prod
     */
    public void setProd(Integer prod) {
        this.prod = prod;
    }

    /**
     * Service days for visual display
     * <p>
     * Service days for visual display
     *
     * @return The vDays
     */
    public HCIServiceDays getVDays() {
        // vDays and cDays have no default and stay null until set. They are two separate objects,
        // and nothing keeps them in step.
        return vDays;
    }

    /**
     * Service days for visual display
     * <p>
     * Service days for visual display
     *
     * @param vDays The vDays
     */
    public void setVDays(HCIServiceDays vDays) {
        this.vDays = vDays;
    }

    /**
     * Calendar of service days
     * <p>
     * Calendar of the service days
     *
     * @return The cDays
     */
    public HCIServiceDays getCDays() {
        return cDays;
    }

    /**
     * Calendar of service days
     * <p>
     * Calendar of the service days
     *
     * @param cDays The cDays
     */
    public void setCDays(HCIServiceDays cDays) {
        this.cDays = cDays;
    }

    /**
     * Icon index of location request
     * <p>
     * Icon index of location request for this message accoring to PIC.M%d&gt;L
     *
     *  @return The icoLocX
     */
    public Integer getIcoLocX() {
        // The default is -1; the same index rule as icoX applies.
        return icoLocX;
    }

    /**
     * Icon index of location request
     * <p>
     * Icon index of location request for this message accoring to PIC.M%d&gt;L
     *
     *  @param icoLocX The icoLocX
     */
    public void setIcoLocX(Integer icoLocX) {
        this.icoLocX = icoLocX;
    }

    /**
     * Index for specific icon in polyG
     * <p>
     * Index for specific icon in polyG for this message
     *
     *  @return The polyX
     */
    public Integer getPolyX() {
        // The default is -1; the same index rule as icoX applies.
        return polyX;
    }

    /**
     * Index for specific icon in polyG
     * <p>
     * Index for specific icon in polyG for this message
     *
     *  @param polyX The polyX
     */
    public void setPolyX(Integer polyX) {
        this.polyX = polyX;
    }

    /**
     * Duration time in seconds
     * <p>
     * Duration time in seconds of this message
     *
     *  @return The dur
     */
    public Integer getDur() {
        // The value is in seconds and defaults to 0; 5400 is 90 minutes. It is stored as given,
        // with no range check.
        return dur;
    }

    /**
     * Duration time in seconds
     * <p>
     * Duration time in seconds of this message
     *
     *  @param dur The dur
     */
    public void setDur(Integer dur) {
        this.dur = dur;
    }
}
