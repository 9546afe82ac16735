/*
 * Holds one location as a Gson data object, with every field exposed. Defaults come from the field
 * initializers, and nested HCICoord, HCIGrid and child HCILocation values are serialized
 * recursively. Accessors only read or replace single fields. Most list fields start empty, and
 * several single values start at a fixed default that matches their @DefaultValue string.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCILocation {

    @Expose
    private String lid;
    @DefaultValue("ALL")
    @Expose
    private HCILocationType type = HCILocationType.ALL;
    @Expose
    private String name;
    @Since(1.11)
    @Expose
    private String nameAlt;
    @DefaultValue("-1")
    @Expose
    private Integer icoX = -1;
    @Expose
    private String extId;
    @DefaultValue("F")
    @Expose
    private HCILocationState state = HCILocationState.F;
    /**
     * crd has no initializer and is null until set. crdAltL is a separate list that starts empty.
     */
    @Expose
    private HCICoord crd;
    @Expose
    private List<HCICoord> crdAltL = new ArrayList<>();
    /**
     * meta starts false, and pCls, wt and dist all start at 0, so a missing key and an explicit 0
     * cannot be told apart after reading.
     */
    @DefaultValue("false")
    @Expose
    private Boolean meta = false;
    @DefaultValue("0")
    @Expose
    private Integer pCls = 0;
    /**
     * pRefL, pSERefL, rRefL, stopLocL and entryLocL hold Integer references and start as empty
     * ArrayLists. Their getters return the same lists, so changes made through a getter change
     * this object.
     */
    @Expose
    private List<Integer> pRefL = new ArrayList<>();
    @Extension("HCI.RC")
    @Expose
    private List<Integer> pSERefL = new ArrayList<>();
    @DefaultValue("0")
    @Expose
    private Integer wt = 0;
    @DefaultValue("0")
    @Expose
    private Integer dist = 0;
    @Expose
    private List<Integer> rRefL = new ArrayList<>();
    /**
     * dur defaults to 0 and, like nameAlt and eteId, is only exposed when the configured Gson
     * version is 1.11 or higher.
     */
    @DefaultValue("0")
    @Expose
    @Since(1.11)
    private Integer dur = 0;
    @Since(1.11)
    @Expose
    private String eteId;
    /**
     * isPref and entry have no initializer, so both stay null rather than false until they are set
     * or read from JSON.
     */
    @Extension("HCI.RC")
    @Expose
    private Boolean isPref;
    @Extension("HCI.RC")
    @Expose
    private List<Integer> stopLocL = new ArrayList<>();
    @Extension("HCI.RC")
    @Expose
    private List<Integer> entryLocL = new ArrayList<>();
    @Extension("HCI.RC")
    @Expose
    private Boolean entry;
    @Extension({
            "DYNAMO.1", "DIMIS.1", "DB.R15.06.a", "DB.R15.12.a"
    })
    @Expose
    private HCILocationMCPData mcpData;
    @Extension({
            "DB.R15.06.a", "DB.R15.12.a"
    })
    @Expose
    private List<HCIGrid> gridL = new ArrayList<>();
    /**
     * childLocL holds nested HCILocation objects, so one location can contain a tree of locations.
     * Serialization walks it depth-first and would not end on a cycle.
     */
    @Extension("DIMIS.1")
    @Expose
    private List<HCILocation> childLocL = new ArrayList<>();
    @Extension("VAO.2")
    @Expose
    private HCILocationViewMode vm;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public HCILocationType getType() {
        return type;
    }

    public void setType(HCILocationType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAlt() {
        return nameAlt;
    }

    public void setNameAlt(String nameAlt) {
        this.nameAlt = nameAlt;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public HCILocationState getState() {
        return state;
    }

    public void setState(HCILocationState state) {
        this.state = state;
    }

    public HCICoord getCrd() {
        return crd;
    }

    public void setCrd(HCICoord crd) {
        this.crd = crd;
    }

    public List<HCICoord> getCrdAltL() {
        return crdAltL;
    }

    public void setCrdAltL(List<HCICoord> crdAltL) {
        this.crdAltL = crdAltL;
    }

    public Boolean getMeta() {
        return meta;
    }

    public void setMeta(Boolean meta) {
        this.meta = meta;
    }

    public Integer getPCls() {
        return pCls;
    }

    public void setPCls(Integer pCls) {
        this.pCls = pCls;
    }

    public List<Integer> getPRefL() {
        return pRefL;
    }

    public void setPRefL(List<Integer> pRefL) {
        this.pRefL = pRefL;
    }

    public List<Integer> getPSERefL() {
        return pSERefL;
    }

    public void setPSERefL(List<Integer> pSERefL) {
        this.pSERefL = pSERefL;
    }

    public Integer getWt() {
        return wt;
    }

    public void setWt(Integer wt) {
        this.wt = wt;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer dist) {
        this.dist = dist;
    }

    public List<Integer> getRRefL() {
        return rRefL;
    }

    public void setRRefL(List<Integer> rRefL) {
        this.rRefL = rRefL;
    }

    public Integer getDur() {
        return dur;
    }

    public void setDur(Integer dur) {
        this.dur = dur;
    }

    public String getEteId() {
        return eteId;
    }

    public void setEteId(String eteId) {
        this.eteId = eteId;
    }

    public Boolean getIsPref() {
        return isPref;
    }

    public void setIsPref(Boolean isPref) {
        this.isPref = isPref;
    }

    public List<Integer> getStopLocL() {
        return stopLocL;
    }

    public void setStopLocL(List<Integer> stopLocL) {
        this.stopLocL = stopLocL;
    }

    public List<Integer> getEntryLocL() {
        return entryLocL;
    }

    public void setEntryLocL(List<Integer> entryLocL) {
        this.entryLocL = entryLocL;
    }

    public Boolean getEntry() {
        return entry;
    }

    public void setEntry(Boolean entry) {
        this.entry = entry;
    }

    public HCILocationMCPData getMcpData() {
        return mcpData;
    }

    public void setMcpData(HCILocationMCPData mcpData) {
        this.mcpData = mcpData;
    }

    public List<HCIGrid> getGridL() {
        return gridL;
    }

    public void setGridL(List<HCIGrid> gridL) {
        this.gridL = gridL;
    }

    public List<HCILocation> getChildLocL() {
        return childLocL;
    }

    public void setChildLocL(List<HCILocation> childLocL) {
        this.childLocL = childLocL;
    }

    public HCILocationViewMode getVm() {
        return vm;
    }

    public void setVm(HCILocationViewMode vm) {
        this.vm = vm;
    }

}
