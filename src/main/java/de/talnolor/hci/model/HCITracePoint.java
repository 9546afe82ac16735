/*
 * One point of a trace: a coordinate, the dev, ori and sp integers, and four date and time
 * strings, all marked @Expose for Gson.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

public class HCITracePoint {

    /**
     * Has no initializer, so crd is null until set.
     */
    @Expose
    private HCICoord crd;
    /**
     * dev, ori and sp start at 0, so their getters return 0 rather than null until a setter stores
     * another value, including null.
     */
    @Expose
    private Integer dev = 0;
    @Expose
    private Integer ori = 0;
    @Expose
    private Integer sp = 0;
    /**
     * The four date and time values are plain strings kept as given; nothing here checks their
     * format.
     */
    @Expose
    private String dateDB;
    @Expose
    private String timeDB;
    @Expose
    private String dateDE;
    @Expose
    private String timeDE;

    public HCICoord getCrd() {
        return crd;
    }

    public void setCrd(HCICoord pCrd) {
        crd = pCrd;
    }

    public Integer getDev() {
        return dev;
    }

    public void setDev(Integer pDev) {
        dev = pDev;
    }

    public Integer getOri() {
        return ori;
    }

    public void setOri(Integer pOri) {
        ori = pOri;
    }

    public Integer getSp() {
        return sp;
    }

    public void setSp(Integer pSp) {
        sp = pSp;
    }

    public String getDateDB() {
        return dateDB;
    }

    public void setDateDB(String dateDB) {
        this.dateDB = dateDB;
    }

    public String getTimeDB() {
        return timeDB;
    }

    public void setTimeDB(String timeDB) {
        this.timeDB = timeDB;
    }

    public String getDateDE() {
        return dateDE;
    }

    public void setDateDE(String dateDE) {
        this.dateDE = dateDE;
    }

    public String getTimeDE() {
        return timeDE;
    }

    public void setTimeDE(String timeDE) {
        this.timeDE = timeDE;
    }
}
