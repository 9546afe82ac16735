/*
 * Holds the parameters of a journey details request, identified by jid, name and date. It can also
 * carry optional departure and arrival points, each given as an index, a location, a date and a
 * time. The fields are exposed to Gson, and those marked @Since(1.11) are left out when an earlier
 * version is set on the GsonBuilder. The accessors only read or replace fields.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;

public class HCIServiceRequest_JourneyDetails extends HCIServiceRequest {


    @Expose
    private String jid;
    @Expose
    private String name;
    @Expose
    private String date;
    @SerializedName(value = "dIdx")
    @Since(1.11)
    @DefaultValue("-1")
    @Expose
    private Integer depIdx = -1;
    /**
     * dLoc, dDate and dTime start null and are omitted until set. Their getters are getDLoc,
     * getDDate and getDTime, with the d capitalized.
     */
    @Expose
    @Since(1.11)
    private HCILocation dLoc;
    @Expose
    @Since(1.11)
    private String dDate;
    @Expose
    @Since(1.11)
    private String dTime;
    @SerializedName(value = "aIdx")
    @Since(1.11)
    @DefaultValue("-1")
    @Expose
    private Integer arrIdx = -1;
    @Expose
    @Since(1.11)
    private HCILocation aLoc;
    @Expose
    @Since(1.11)
    private String aDate;
    @Expose
    @Since(1.11)
    private String aTime;
    /**
     * Both flags start true here, whereas the connection data request starts getPasslist at false.
     */
    @DefaultValue("true")
    @Expose
    private Boolean getPolyline = true;
    @DefaultValue("true")
    @Expose
    private Boolean getPasslist = true;
    @Expose
    @Since(1.11)
    private Boolean getTrainComposition = false;

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDepIdx() {
        return depIdx;
    }

    public void setDepIdx(Integer depIdx) {
        this.depIdx = depIdx;
    }

    public HCILocation getDLoc() {
        return dLoc;
    }

    public void setDLoc(HCILocation dLoc) {
        this.dLoc = dLoc;
    }

    public String getDDate() {
        return dDate;
    }

    public void setDDate(String dDate) {
        this.dDate = dDate;
    }

    public String getDTime() {
        return dTime;
    }

    public void setDTime(String dTime) {
        this.dTime = dTime;
    }

    public Integer getArrIdx() {
        return arrIdx;
    }

    public void setArrIdx(Integer arrIdx) {
        this.arrIdx = arrIdx;
    }

    public HCILocation getALoc() {
        return aLoc;
    }

    public void setALoc(HCILocation aLoc) {
        this.aLoc = aLoc;
    }

    public String getADate() {
        return aDate;
    }

    public void setADate(String aDate) {
        this.aDate = aDate;
    }

    public String getATime() {
        return aTime;
    }

    public void setATime(String aTime) {
        this.aTime = aTime;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean getPasslist) {
        this.getPasslist = getPasslist;
    }

    public Boolean getGetTrainComposition() {
        return getTrainComposition;
    }

    public void setGetTrainComposition(Boolean getTrainComposition) {
        this.getTrainComposition = getTrainComposition;
    }
}
