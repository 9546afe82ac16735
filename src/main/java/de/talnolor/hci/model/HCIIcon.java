package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCIIcon {

    @Expose
    private String res;
    @Expose
    private String txt;
    @Expose
    private HCIColor fg;
    @Expose
    private HCIColor bg;
    @DefaultValue("U")
    @Expose
    private HCIShapeType shp = HCIShapeType.U;
    @DefaultValue("U")
    @Expose
    private HCIStyleType sty = HCIStyleType.U;

    /**
     * @return The res
     */
    public String getRes() {
        return res;
    }

    /**
     * @param res The res
     */
    public void setRes(String res) {
        this.res = res;
    }

    /**
     * @return The txt
     */
    public String getTxt() {
        return txt;
    }

    /**
     * @param txt The txt
     */
    public void setTxt(String txt) {
        this.txt = txt;
    }

    /**
     * @return The fg
     */
    public HCIColor getFg() {
        return fg;
    }

    /**
     * @param fg The fg
     */
    public void setFg(HCIColor fg) {
        this.fg = fg;
    }

    /**
     * @return The bg
     */
    public HCIColor getBg() {
        return bg;
    }

    /**
     * @param bg The bg
     */
    public void setBg(HCIColor bg) {
        this.bg = bg;
    }

    /**
     * @return The shp
     */
    public HCIShapeType getShp() {
        return shp;
    }

    /**
     * @param shp The shp
     */
    public void setShp(HCIShapeType shp) {
        this.shp = shp;
    }

    /**
     * @return The sty
     */
    public HCIStyleType getSty() {
        return sty;
    }

    /**
     * @param sty The sty
     */
    public void setSty(HCIStyleType sty) {
        this.sty = sty;
    }

}
