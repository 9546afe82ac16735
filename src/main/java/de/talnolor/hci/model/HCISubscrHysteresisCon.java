package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Eigenschaften der Beobachtung / Meldeverhalten / Push-Segmentation fuer Verbindungsbeobachtung / Nutzerprofil.
 * Felder:
 *     minDeviationInterval: delta t, Änderungsschwelle (in Minuten)
 *     minDeviationFollowing: Änderungsschwelle für folgende Züge nach Mindestumstiegszeit
 *     notificationStart: Meldungsunterdrückung wÃ¤hrend Notify-Zeit
 *     himNotificationStart: Beobachtung fÃ¼r himFltrL bis zur Mindestzeit einschalten
 *     himFltrL: Filter fÃ¼r Verbindungsbeobachtung ( wahrscheinlich KLG / entfÃ¤llt fÃ¼r Nutzerprofil )
 */

public class HCISubscrHysteresisCon {

    @DefaultValue("0")
    @Expose
    private Integer minDeviationInterval = 0;
    @DefaultValue("0")
    @Expose
    private Integer minDeviationFollowing = 0;
    @DefaultValue("0")
    @Expose
    private Integer notificationStart = 0;
    /**
     * Unlike the three fields above, himNotificationStart has no default and stays null until set;
     * unbox with care.
     */
    @Expose
    private Integer himNotificationStart;
    /**
     * Starts as an empty list; the getter returns it live and the setter stores the given
     * reference.
     */
    @Expose
    @Extension("HCI.RC")
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();

    /**
     * 
     * @return
     *     The minDeviationInterval
     */
    public Integer getMinDeviationInterval() {
        return minDeviationInterval;
    }

    /**
     * 
     * @param minDeviationInterval
     *     The minDeviationInterval
     */
    public void setMinDeviationInterval(Integer minDeviationInterval) {
        // Accepts null, which replaces the 0 default; callers unboxing to int then get a
        // NullPointerException.
        this.minDeviationInterval = minDeviationInterval;
    }

    /**
     * 
     * @return
     *     The minDeviationFollowing
     */
    public Integer getMinDeviationFollowing() {
        return minDeviationFollowing;
    }

    /**
     * 
     * @param minDeviationFollowing
     *     The minDeviationFollowing
     */
    public void setMinDeviationFollowing(Integer minDeviationFollowing) {
        this.minDeviationFollowing = minDeviationFollowing;
    }

    /**
     * 
     * @return
     *     The notificationStart
     */
    public Integer getNotificationStart() {
        return notificationStart;
    }

    /**
     * 
     * @param notificationStart
     *     The notificationStart
     */
    public void setNotificationStart(Integer notificationStart) {
        this.notificationStart = notificationStart;
    }

    public Integer getHimNotificationStart() {
        return himNotificationStart;
    }

    public void setHimNotificationStart(Integer himNotificationStart) {
        this.himNotificationStart = himNotificationStart;
    }

    public List<HCIHimFilter> getHimFltrL() {
        return himFltrL;
    }

    public void setHimFltrL(List<HCIHimFilter> himFltrL) {
        this.himFltrL = himFltrL;
    }

}
