/*
 * Holds the parameters of a GIS route request between one departure location and one arrival
 * location, with fields that Gson reads and writes as JSON. Each accessor only reads or replaces
 * its field.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_GisRoute extends HCIServiceRequest {

    @DefaultValue("true")
    @Expose
    private Boolean getDescription = true;
    @DefaultValue("true")
    @Expose
    private Boolean getPolyline = true;
    /**
     * depLoc, arrLoc, date, time and gisCtx have no initializer and stay null until set. Gson
     * omits them from the JSON unless serializeNulls is on.
     */
    @Expose
    private HCILocation depLoc;
    @Expose
    private HCILocation arrLoc;
    @Expose
    private String date;
    @Expose
    private String time;
    /**
     * Here frwd starts false, whereas the connection data request starts it at true.
     */
    @DefaultValue("false")
    @Expose
    private Boolean frwd = false;
    @Expose
    private List<HCIGisFilter> gisFltrL = new ArrayList<HCIGisFilter>();
    @DefaultValue("U")
    @Expose
    private HCIGisType type = HCIGisType.U;
    @DefaultValue("U")
    @Expose
    private HCIGisRouteMode mode = HCIGisRouteMode.U;
    @Expose
    private String gisCtx;
    @Expose
    private Boolean getEco = false;


    public Boolean getGetDescription() {
        return getDescription;
    }

    public void setGetDescription(Boolean getDescription) {
        this.getDescription = getDescription;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    public HCILocation getDepLoc() {
        return depLoc;
    }

    public void setDepLoc(HCILocation depLoc) {
        this.depLoc = depLoc;
    }

    public HCILocation getArrLoc() {
        return arrLoc;
    }

    public void setArrLoc(HCILocation arrLoc) {
        this.arrLoc = arrLoc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getFrwd() {
        return frwd;
    }

    public void setFrwd(Boolean frwd) {
        this.frwd = frwd;
    }

    /**
     * Returns the live list. setGisFltrL(null) is accepted and replaces the empty default.
     */
    public List<HCIGisFilter> getGisFltrL() {
        return gisFltrL;
    }

    public void setGisFltrL(List<HCIGisFilter> gisFltrL) {
        this.gisFltrL = gisFltrL;
    }

    public HCIGisType getType() {
        return type;
    }

    public void setType(HCIGisType type) {
        this.type = type;
    }

    public HCIGisRouteMode getMode() {
        return mode;
    }

    public void setMode(HCIGisRouteMode mode) {
        this.mode = mode;
    }

    public String getGisCtx() {
        return gisCtx;
    }

    public void setGisCtx(String gisCtx) {
        this.gisCtx = gisCtx;
    }

    public Boolean getGetEco() {
        return getEco;
    }

    public void setGetEco(Boolean getEco) {
        this.getEco = getEco;
    }
}
