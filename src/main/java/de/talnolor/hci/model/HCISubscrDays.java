package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

/**
 * Verkehrstage fuer Beobachtung.
 * Es muss einer der vier Eintraege versorgt sein.
 * Felder:
 *     beginDate: Anfangsdatum Intervall für Verkehrstage (Chiffre, Zeitkonstante)
 *     endDate: Enddatum Intervall für Verkehrstage (Chiffre, Zeitkonstante)
 *     selected: gesetzte Tage als Bitfeld gemÃ¤ÃŸ HACon
 */

public class HCISubscrDays {

    /**
     * All date fields are plain strings; no format check or ordering of beginDate against endDate
     * happens in this class.
     */
    @Expose
    private String beginDate;
    @Expose
    private String endDate;
    /**
     * selected is kept as a string, so any bitfield it encodes is neither parsed nor validated
     * here.
     */
    @Expose
    private String selected;
    /**
     * noMsgFrom and noMsgTo start null and are set independently; either may be present without
     * the other.
     */
    @Expose
    @Extension("HCI.RC")
    private String noMsgFrom;
    @Expose
    @Extension("HCI.RC")
    private String noMsgTo;

    /**
     * 
     * @return
     *     The beginDate
     */
    public String getBeginDate() {
        return beginDate;
    }

    /**
     * 
     * @param beginDate
     *     The beginDate
     */
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * 
     * @return
     *     The endDate
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * 
     * @param endDate
     *     The endDate
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * 
     * @return
     *     The selected
     */
    public String getSelected() {
        return selected;
    }

    /**
     * 
     * @param selected
     *     The selected
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getNoMsgFrom() {
        return noMsgFrom;
    }

    public void setNoMsgFrom(String noMsgFrom) {
        this.noMsgFrom = noMsgFrom;
    }

    public String getNoMsgTo() {
        return noMsgTo;
    }

    public void setNoMsgTo(String noMsgTo) {
        this.noMsgTo = noMsgTo;
    }

}
