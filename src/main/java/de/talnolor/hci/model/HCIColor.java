/*
 * Holds one color as red, green, blue and alpha Integer components. The field initializers set
 * each component to -1 for objects built with the constructor, the same value the @DefaultValue
 * annotations name. A reader must test a component for -1 before using it.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.DefaultValue;

/**
 * Farbe; eine Komponente -1 fehlt.
 */
public class HCIColor {

    @Expose
    @DefaultValue("-1")
    private Integer r = -1;

    @Expose
    @DefaultValue("-1")
    private Integer g = -1;

    @Expose
    @DefaultValue("-1")
    private Integer b = -1;

    @Expose
    @DefaultValue("-1")
    private Integer a = -1;

    public Integer getR() {
        return r;
    }

    public void setR(Integer r) {
        this.r = r;
    }

    public Integer getG() {
        return g;
    }

    public void setG(Integer g) {
        this.g = g;
    }

    public Integer getB() {
        return b;
    }

    public Integer getA() {
        return a;
    }
}
