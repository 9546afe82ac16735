package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder of five Integer lists plus an optional polyline. Nothing here makes the lists the
 * same length, so code that reads them together by index must check each size.
 */
public class HCIJourneyPath {

    /**
     * Each list starts empty but its setter accepts any reference, null included. Getters return
     * the stored list, not a copy.
     */
    @Expose
    private List<Integer> mSec = new ArrayList<Integer>();
    @Expose
    private List<Integer> proc = new ArrayList<Integer>();
    @Expose
    private List<Integer> fLocX = new ArrayList<Integer>();
    @Expose
    private List<Integer> tLocX = new ArrayList<Integer>();
    @Expose
    private List<Integer> dirGeo = new ArrayList<Integer>();
    /**
     * poly has no initializer and stays null until set, unlike the lists above.
     */
    @Expose
    private HCIPolyline poly;

    /**
     * @return The mSec
     */
    public List<Integer> getMSec() {
        return mSec;
    }

    /**
     * @param mSec The mSec
     */
    public void setMSec(List<Integer> mSec) {
        this.mSec = mSec;
    }

    /**
     * @return The proc
     */
    public List<Integer> getProc() {
        return proc;
    }

    /**
     * @param proc The proc
     */
    public void setProc(List<Integer> proc) {
        this.proc = proc;
    }

    /**
     * @return The fLocX
     */
    public List<Integer> getFLocX() {
        return fLocX;
    }

    /**
     * @param fLocX The fLocX
     */
    public void setFLocX(List<Integer> fLocX) {
        this.fLocX = fLocX;
    }

    /**
     * @return The tLocX
     */
    public List<Integer> getTLocX() {
        return tLocX;
    }

    /**
     * @param tLocX The tLocX
     */
    public void setTLocX(List<Integer> tLocX) {
        this.tLocX = tLocX;
    }

    /**
     * @return The dirGeo
     */
    public List<Integer> getDirGeo() {
        return dirGeo;
    }

    /**
     * @param dirGeo The dirGeo
     */
    public void setDirGeo(List<Integer> dirGeo) {
        this.dirGeo = dirGeo;
    }

    /**
     * @return The poly
     */
    public HCIPolyline getPoly() {
        return poly;
    }

    /**
     * @param poly The poly
     */
    public void setPoly(HCIPolyline poly) {
        this.poly = poly;
    }

}
