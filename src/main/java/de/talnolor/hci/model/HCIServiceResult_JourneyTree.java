/*
 * Holds common data and a list of HCIJourneyTreeNode entries for Gson, with the list starting
 * empty. The class declares no supertype, so it is not assignable to the frame's res field.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyTree {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIJourneyTreeNode> jnyTreeNodeL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIJourneyTreeNode> getJnyTreeNodeL() {
        return jnyTreeNodeL;
    }

    public void setJnyTreeNodeL(List<HCIJourneyTreeNode> jnyTreeNodeL) {
        this.jnyTreeNodeL = jnyTreeNodeL;
    }

}
