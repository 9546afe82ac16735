package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel of HIM message
 * <p>
 * Channel of Traffic information module (HIM) message
 */
public class HCIHimMessageChannel {

    /**
     * Channel name
     * <p>
     * Channel name this message belongs to
     */
    @Expose
    private String name;
    /**
     * First impact date
     * <p>
     * First date of when the message is displayed according to the channel's template
     */
    @Expose
    private String fDate;
    /**
     * First impact time as HH:MM
     * <p>
     * First time of when the message is displayed according to the channel's template
     */
    @Expose
    private String fTime;
    /**
     * Last impact date
     * <p>
     * Last date of when the message is displayed according to the channel's template
     */
    @Expose
    private String tDate;
    /**
     * Last impact time as HH:MM
     * <p>
     * Last time of when the message is displayed according to the channel's template
     */
    @Expose
    private String tTime;
    /**
     * Channel message identifier
     * <p>
     * Channel message identifier
     */
    @Expose
    @Extension(value = {"DK.2"})
    private List<Integer> uRefL = new ArrayList<Integer>();


    /**
     * Channel name
     * <p>
     * Channel name this message belongs to
     *
     * @return The name
     */
    public String getName() {
        // This is null until set. None of the five string fields has a default.
        return name;
    }

    /**
     * Channel name
     * <p>
     * Channel name this message belongs to
     *
     * @param name The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * First impact date
     * <p>
     * First date of when the message is displayed according to the channel's template
     * 
     * @return
     *     The fDate
     */
    public String getFDate() {
        // Dates are kept as text. Nothing here fixes their format or checks that fDate and fTime
        // come before tDate and tTime.
        return fDate;
    }

    /**
     * First impact date
     * <p>
     * First date of when the message is displayed according to the channel's template
     * 
     * @param fDate
     *     The fDate
     */
    public void setFDate(String fDate) {
        this.fDate = fDate;
    }

    /**
     * First impact time as HH:MM
     * <p>
     * First time of when the message is displayed according to the channel's template
     * 
     * @return
     *     The fTime
     */
    public String getFTime() {
        // The time is kept as text in HH:MM form per the field doc. String comparison orders times
        // only when they are zero-padded: "09:00" sorts before "10:00", but "9:00" sorts after it.
        return fTime;
    }

    /**
     * First impact time as HH:MM
     * <p>
     * First time of when the message is displayed according to the channel's template
     * 
     * @param fTime
     *     The fTime
     */
    public void setFTime(String fTime) {
        this.fTime = fTime;
    }

    /**
     * Last impact date
     * <p>
     * Last date of when the message is displayed according to the channel's template
     * 
     * @return
     *     The tDate
     */
    public String getTDate() {
        return tDate;
    }

    /**
     * Last impact date
     * <p>
     * Last date of when the message is displayed according to the channel's template
     * 
     * @param tDate
     *     The tDate
     */
    public void setTDate(String tDate) {
        this.tDate = tDate;
    }

    /**
     * Last impact time as HH:MM
     * <p>
     * Last time of when the message is displayed according to the channel's template
     * 
     * @return
     *     The tTime
     */
    public String getTTime() {
        return tTime;
    }

    /**
     * Last impact time as HH:MM
     * <p>
     * Last time of when the message is displayed according to the channel's template
     * 
     * @param tTime
     *     The tTime
     */
    public void setTTime(String tTime) {
        this.tTime = tTime;
    }

    /**
     * Channel message identifier
     * <p>
     * Channel message identifier
     * 
     * @return
     *     The uRefL
     */
    public List<Integer> getuRefL() {
        // The accessor is spelled getuRefL with a lower-case u, unlike getRRefL in other classes,
        // so callers need this exact name. Returns the held list, not a copy.
        return uRefL;
    }

    /**
     * Channel message identifier
     * <p>
     * Channel message identifier
     * 
     * @param uRefL
     *     The uRefL
     */
    public void setuRefL(List<Integer> uRefL) {
        // Keeps the caller's reference; null replaces the empty default.
        this.uRefL = uRefL;
    }

}
