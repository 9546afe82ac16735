/*
 * Holds the parameters of a HIM search request as fields exposed to Gson. They cover a station and
 * a direction location, a filter list, begin and end dates, times and daily bounds, and a group of
 * fields tagged with the DBNETZZUGRADAR.1 extension. Each accessor reads or replaces one field
 * with no checks, so fields can be set in any order and any combination may be left unset.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_HimSearch extends HCIServiceRequest {

    /**
     * stLoc and dirLoc start null, as do the date and time strings below. They are omitted from
     * the JSON until set, unless serializeNulls is on.
     */
    @Expose
    private HCILocation stLoc;
    @Expose
    private HCILocation dirLoc;
    @DefaultValue("false")
    @Expose
    private Boolean onlyHimId = false;
    /**
     * Starts as an empty list, so filters can be added through getHimFltrL without a setter call.
     */
    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();
    @DefaultValue("100")
    @Expose
    private Integer maxNum = 100;
    /**
     * Begin and end values are kept as separate strings exactly as given. Nothing here parses them
     * or checks that the begin comes before the end.
     */
    @Expose
    private String dateB;
    @Expose
    private String dateE;
    @Expose
    private String timeB;
    @Expose
    private String timeE;
    @Expose
    private String comp;
    @Expose
    private String dept;
    @Expose
    private String dailyB;
    @Expose
    private String dailyE;
    @DefaultValue("false")
    @Expose
    private Boolean onlyToday = false;

    /**
     * ***************************DBNETZZUGRADAR.1 extension******************************
     */
    @Expose
    @Extension({"DBNETZZUGRADAR.1"})
    @DefaultValue("100")
    private Integer prio = 100;
    /**
     * rect has no initializer and stays null until setRect is called.
     */
    @Expose
    @Extension({"DBNETZZUGRADAR.1"})
    private HCIGeoRect rect;
    @Expose
    @Extension({"DBNETZZUGRADAR.1"})
    private Boolean getPolyLine;
    @Expose
    @Extension({"DBNETZZUGRADAR.1"})
    @DefaultValue("0")
    private Integer polyLineRes = 0;
    @Expose
    @Extension({"DBNETZZUGRADAR.1"})
    @DefaultValue("-1")
    private Integer evDuration = -1;

    public HCILocation getStLoc() {
        return stLoc;
    }

    public void setStLoc(HCILocation stLoc) {
        this.stLoc = stLoc;
    }

    public HCILocation getDirLoc() {
        return dirLoc;
    }

    public void setDirLoc(HCILocation dirLoc) {
        this.dirLoc = dirLoc;
    }

    public Boolean getOnlyHimId() {
        return onlyHimId;
    }

    public void setOnlyHimId(Boolean onlyHimId) {
        this.onlyHimId = onlyHimId;
    }

    public List<HCIHimFilter> getHimFltrL() {
        return himFltrL;
    }

    public void setHimFltrL(List<HCIHimFilter> himFltrL) {
        this.himFltrL = himFltrL;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public String getDateB() {
        return dateB;
    }

    public void setDateB(String dateB) {
        this.dateB = dateB;
    }

    public String getDateE() {
        return dateE;
    }

    public void setDateE(String dateE) {
        this.dateE = dateE;
    }

    public String getTimeB() {
        return timeB;
    }

    public void setTimeB(String timeB) {
        this.timeB = timeB;
    }

    public String getTimeE() {
        return timeE;
    }

    public void setTimeE(String timeE) {
        this.timeE = timeE;
    }

    public String getComp() {
        return comp;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDailyB() {
        return dailyB;
    }

    public void setDailyB(String dailyB) {
        this.dailyB = dailyB;
    }

    public String getDailyE() {
        return dailyE;
    }

    public void setDailyE(String dailyE) {
        this.dailyE = dailyE;
    }

    public Boolean getOnlyToday() {
        return onlyToday;
    }

    public void setOnlyToday(Boolean onlyToday) {
        this.onlyToday = onlyToday;
    }

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    /**
     * The accessor is named getGetPolyLine because the field name itself begins with get.
     */
    public Boolean getGetPolyLine() {
        return getPolyLine;
    }

    public void setGetPolyLine(Boolean getPolyLine) {
        this.getPolyLine = getPolyLine;
    }

    public Integer getPolyLineRes() {
        return polyLineRes;
    }

    public void setPolyLineRes(Integer polyLineRes) {
        this.polyLineRes = polyLineRes;
    }

    public Integer getEvDuration() {
        return evDuration;
    }

    public void setEvDuration(Integer evDuration) {
        this.evDuration = evDuration;
    }
}
