/*
 * Gson-mapped model of one section of a connection, holding departure and arrival stops, the
 * journey and parallel journeys, a route, a section type, header and footer messages, and flags.
 * Sections can nest through childSecL, which holds further HCIConSection objects, so code walking
 * a section tree must recurse into it. Fields are read and written only through their own getter
 * and setter, with no shared state and no call order.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCIConSection {

    @Expose
    private HCIJourneyStop arr;
    @Expose
    private HCIJourneyStop dep;
    /**
     * journey leg
     */
    @Expose
    private HCIJourney jny;
    /**
     * parallel journeys
     */
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a"})
    @Since(1.11)
    @Expose
    private List<HCIJourney> parJnyL = new ArrayList<>();
    @Expose
    private HCIGisRoute gis;
    @Expose
    private HCIConSectionType type;
    /**
     * Self-typed list in which each child is a full section with its own childSecL, so nesting
     * depth is limited only by the data.
     */
    @Expose
    private List<HCIConSection> childSecL = new ArrayList<>();
    @Expose
    private List<HCIMessage> headMsgL = new ArrayList<>();
    @Expose
    private List<HCIMessage> footMsgL = new ArrayList<>();
    /**
     * Boxed Boolean that starts at false. A setter call with null leaves getHide returning null,
     * so callers that unbox it directly would throw a NullPointerException.
     */
    @DefaultValue("false")
    @Expose
    private Boolean hide = false;
    /**
     * Starts at -1, the same value its DefaultValue annotation names, and keeps it when the JSON
     * has no icoX key.
     */
    @Expose
    @DefaultValue("-1")
    private Integer icoX = -1;
    @Extension("HCI.RC")
    @Expose
    private Boolean isPref = false;

    public HCIConSectionType getType() {
        return type;
    }

    public void setType(HCIConSectionType type) {
        this.type = type;
    }

    public Boolean getHide() {
        return hide;
    }

    public void setHide(Boolean hide) {
        this.hide = hide;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public HCIJourneyStop getDep() {
        return dep;
    }

    public void setDep(HCIJourneyStop dep) {
        this.dep = dep;
    }

    public HCIJourneyStop getArr() {
        return arr;
    }

    public void setArr(HCIJourneyStop arr) {
        this.arr = arr;
    }

    public HCIJourney getJny() {
        return jny;
    }

    public void setJny(HCIJourney jny) {
        this.jny = jny;
    }

    public List<HCIJourney> getParJnyL() {
        return parJnyL;
    }

    public void setParJnyL(List<HCIJourney> parJnyL) {
        this.parJnyL = parJnyL;
    }

    public HCIGisRoute getGis() {
        return gis;
    }

    public void setGis(HCIGisRoute gis) {
        this.gis = gis;
    }

    public List<HCIConSection> getChildSecL() {
        return childSecL;
    }

    public void setChildSecL(List<HCIConSection> childSecL) {
        this.childSecL = childSecL;
    }

    public List<HCIMessage> getHeadMsgL() {
        return headMsgL;
    }

    public void setHeadMsgL(List<HCIMessage> headMsgL) {
        this.headMsgL = headMsgL;
    }

    public List<HCIMessage> getFootMsgL() {
        return footMsgL;
    }

    public void setFootMsgL(List<HCIMessage> footMsgL) {
        this.footMsgL = footMsgL;
    }

    public Boolean getIsPref() {
        return isPref;
    }

    public void setIsPref(Boolean isPref) {
        this.isPref = isPref;
    }


}
