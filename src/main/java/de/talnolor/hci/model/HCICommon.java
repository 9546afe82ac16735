/*
 * Plain data holder for a JSON payload that Gson maps field by field. Each exposed field is a list
 * of model objects: locations, products, polylines, operators, remarks, messages, icons, URLs,
 * train composition parts and revitalized locations. Each list has its own getter and setter, and
 * no method reads more than one field, so there is no call order to keep. Every list starts empty,
 * so an object built by its no-arg constructor, as Gson does, keeps an empty list instead of null
 * for any key the JSON leaves out. Getters hand back the stored list itself and setters store the
 * given reference, so edits through either side change this object.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCICommon {

    @Expose
    private List<HCILocation> locL = new ArrayList<>();
    @Expose
    private List<HCIProduct> prodL = new ArrayList<>();
    @Extension("HCI.RC")
    @Expose
    private List<HCIPolyline> polyL = new ArrayList<>();
    @Expose
    private List<HCIOperator> opL = new ArrayList<>();
    @Expose
    private List<HCIRemark> remL = new ArrayList<>();
    @Expose
    private List<HCIHimMessage> himL = new ArrayList<>();
    @Expose
    private List<HCIIcon> icoL = new ArrayList<>();
    @Extension("DK.2")
    @Expose
    private List<HCIUrl> urlL = new ArrayList<>();

    @Since(1.11)
    @Expose
    private List<HCITrainCompositionCT> tcctL = new ArrayList<>();
    @Since(1.11)
    @Expose
    private List<HCITrainCompositionG> tcgL = new ArrayList<>();
    @Since(1.11)
    @Expose
    private List<HCITrainCompositionTC> tctcL = new ArrayList<>();
    @Since(1.11)
    @Expose
    private List<HCITrainCompositionOC> tcocL = new ArrayList<>();
    @Since(1.11)
    @Expose
    private List<HCITrainCompositionPD> tcpdL = new ArrayList<>();

    @Since(1.11)
    @Expose
    private List<HCIRevitalizedLocation> revLocL = new ArrayList<>();

    /**
     * locations
     */
    public List<HCILocation> getLocL() {
        return locL;
    }

    /**
     * Stores the given reference as is, null included, so after setLocL(null) getLocL returns null
     * rather than an empty list.
     */
    public void setLocL(List<HCILocation> locL) {
        this.locL = locL;
    }

    /**
     * products / lines
     */
    public List<HCIProduct> getProdL() {
        return prodL;
    }

    public void setProdL(List<HCIProduct> prodL) {
        this.prodL = prodL;
    }

    /**
     * polylines
     */
    public List<HCIPolyline> getPolyL() {
        return polyL;
    }

    public void setPolyL(List<HCIPolyline> polyL) {
        this.polyL = polyL;
    }

    /**
     * operators
     */
    public List<HCIOperator> getOpL() {
        return opL;
    }

    public void setOpL(List<HCIOperator> opL) {
        this.opL = opL;
    }

    /**
     * remarks
     */
    public List<HCIRemark> getRemL() {
        return remL;
    }

    public void setRemL(List<HCIRemark> remL) {
        this.remL = remL;
    }

    /**
     * him messages
     */
    public List<HCIHimMessage> getHimL() {
        return himL;
    }

    public void setHimL(List<HCIHimMessage> himL) {
        this.himL = himL;
    }

    /**
     * icons
     */
    public List<HCIIcon> getIcoL() {
        return icoL;
    }

    public void setIcoL(List<HCIIcon> icoL) {
        this.icoL = icoL;
    }

    public List<HCIUrl> getUrlL() {
        return urlL;
    }

    public void setUrlL(List<HCIUrl> urlL) {
        this.urlL = urlL;
    }

    public List<HCITrainCompositionCT> getTcctL() {
        return tcctL;
    }

    public void setTcctL(List<HCITrainCompositionCT> tcctL) {
        this.tcctL = tcctL;
    }

    public List<HCITrainCompositionG> getTcgL() {
        return tcgL;
    }

    public void setTcgL(List<HCITrainCompositionG> tcgL) {
        this.tcgL = tcgL;
    }

    public List<HCITrainCompositionTC> getTctcL() {
        return tctcL;
    }

    public void setTctcL(List<HCITrainCompositionTC> tctcL) {
        this.tctcL = tctcL;
    }

    public List<HCITrainCompositionOC> getTcocL() {
        return tcocL;
    }

    public void setTcocL(List<HCITrainCompositionOC> tcocL) {
        this.tcocL = tcocL;
    }

    public List<HCITrainCompositionPD> getTcpdL() {
        return tcpdL;
    }

    public void setTcpdL(List<HCITrainCompositionPD> tcpdL) {
        this.tcpdL = tcpdL;
    }

    public List<HCIRevitalizedLocation> getRevLocL() {
        return revLocL;
    }

    public void setRevLocL(List<HCIRevitalizedLocation> revLocL) {
        this.revLocL = revLocL;
    }
}
