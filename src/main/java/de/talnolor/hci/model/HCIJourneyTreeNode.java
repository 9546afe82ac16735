/*
 * Holds one node of a tree as a Gson data object. A node names its parent and children by Integer
 * references (parRefX, childRefL) rather than holding node objects, so building the tree means
 * resolving those numbers elsewhere. Accessors only read or replace fields.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIJourneyTreeNode {

    @Expose
    private String pid;
    @Expose
    private HCIJourneyTreeNodeType type;
    @Expose
    private String name;
    @Expose
    private Integer level;
    @Expose
    private HCIProductStatistics stat;
    /**
     * himIdL and childRefL start as empty lists, so a leaf reports no children instead of null.
     * The getters return these same lists, and the setters can store null.
     */
    @Expose
    private List<String> himIdL = new ArrayList<>();
    /**
     * parRefX and level have no initializer and stay null when the JSON omits them. Nothing here
     * checks that parRefX and childRefL agree with each other.
     */
    @Expose
    private Integer parRefX;
    @Expose
    private List<Integer> childRefL = new ArrayList<>();

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public HCIJourneyTreeNodeType getType() {
        return type;
    }

    public void setType(HCIJourneyTreeNodeType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public HCIProductStatistics getStat() {
        return stat;
    }

    public void setStat(HCIProductStatistics stat) {
        this.stat = stat;
    }

    public List<String> getHimIdL() {
        return himIdL;
    }

    public void setHimIdL(List<String> himIdL) {
        this.himIdL = himIdL;
    }

    public Integer getParRefX() {
        return parRefX;
    }

    public void setParRefX(Integer parRefX) {
        this.parRefX = parRefX;
    }

    public List<Integer> getChildRefL() {
        return childRefL;
    }

    public void setChildRefL(List<Integer> childRefL) {
        this.childRefL = childRefL;
    }

}
