/*
 * Gson-mapped holder of five enum-typed settings, one each of HCIEcoVehicleClass,
 * HCIEcoVehicleEngine, HCIEcoVehicleLoad, HCIEcoPTLoad and HCIEcoFlightFeeder, each with a plain
 * getter and setter. All start null, so an unset or missing setting reads back as null rather than
 * as a default constant.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

/**
 * With a Gson version below 1.11 the whole type is skipped, so fields of this type are neither
 * written nor read.
 */
@Since(1.11)
public class HCIEcoParams {

    @Expose
    private HCIEcoVehicleClass vhclCls;
    @Expose
    private HCIEcoVehicleEngine vhclEng;
    @Expose
    private HCIEcoVehicleLoad vhclLoad;
    @Expose
    private HCIEcoPTLoad ptLoad;
    @Expose
    private HCIEcoFlightFeeder fltFeed;


    public HCIEcoVehicleClass getVhclCls() {
        return vhclCls;
    }

    public void setVhclCls(HCIEcoVehicleClass vhclCls) {
        this.vhclCls = vhclCls;
    }

    public HCIEcoVehicleEngine getVhclEng() {
        return vhclEng;
    }

    public void setVhclEng(HCIEcoVehicleEngine vhclEng) {
        this.vhclEng = vhclEng;
    }

    public HCIEcoVehicleLoad getVhclLoad() {
        return vhclLoad;
    }

    public void setVhclLoad(HCIEcoVehicleLoad vhclLoad) {
        this.vhclLoad = vhclLoad;
    }

    public HCIEcoPTLoad getPtLoad() {
        return ptLoad;
    }

    public void setPtLoad(HCIEcoPTLoad ptLoad) {
        this.ptLoad = ptLoad;
    }

    public HCIEcoFlightFeeder getFltFeed() {
        return fltFeed;
    }

    public void setFltFeed(HCIEcoFlightFeeder fltFeed) {
        this.fltFeed = fltFeed;
    }

}
