package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Ausgabe HIM-Events.
 * rtConSecInfos: Verbindungsabschnitte mit Echtzeitinformationen
 * Ausgabe am Client ist vergleichbar einem erweiterten konventionellen HIM-Messenger.
 * Felder:
 *     received: Anfrage-Zeitstempel Beobachtungsauskunft (Absenderzeit; Backend)
 *     rtConSecInfos: Verbindungsabschnitte mit Echtzeitinformationen
 *     msg: Ausgabetext für den Nutzer
 */

public class HCISubscrEventRT {

    /**
     * received is an unparsed string; this class does not compare or order events by it.
     */
    @Expose
    private String received;
    /**
     * Starts empty; the getter returns this list itself and the setter replaces it by reference,
     * so sharing a list between events links them.
     */
    @Expose
    private List<HCISubscrRTInfo> rtConSecInfos = new ArrayList<HCISubscrRTInfo>();
    /**
     * msg has no default and may stay null.
     */
    @Expose
    private String msg;

    /**
     * 
     * @return
     *     The received
     */
    public String getReceived() {
        return received;
    }

    /**
     * 
     * @param received
     *     The received
     */
    public void setReceived(String received) {
        this.received = received;
    }

    /**
     * 
     * @return
     *     The rtConSecInfos
     */
    public List<HCISubscrRTInfo> getRtConSecInfos() {
        return rtConSecInfos;
    }

    /**
     * 
     * @param rtConSecInfos
     *     The rtConSecInfos
     */
    public void setRtConSecInfos(List<HCISubscrRTInfo> rtConSecInfos) {
        this.rtConSecInfos = rtConSecInfos;
    }

    /**
     * 
     * @return
     *     The msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 
     * @param msg
     *     The msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

}
