/*
 * Gson-mapped set of emission and energy figures, each a Double that starts at 0.0 and has a plain
 * getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCIEco {

    /**
     * DefaultValue("0") matches the 0.0 initializer. The field is a boxed Double, so setting null
     * makes the getter return null and any unboxing of it throw.
     */
    @DefaultValue("0")
    @Expose
    private Double co2 = 0.0;
    @DefaultValue("0")
    @Expose
    private Double part = 0.0;
    @DefaultValue("0")
    @Expose
    private Double partV = 0.0;
    @DefaultValue("0")
    @Expose
    private Double nmhc = 0.0;
    @DefaultValue("0")
    @Expose
    private Double nox = 0.0;
    @DefaultValue("0")
    @Expose
    private Double prime = 0.0;
    @DefaultValue("0")
    @Expose
    private Double so2 = 0.0;


    /**
     * CO2 footprint
     */
    public Double getCo2() {
        return co2;
    }

    /**
     * Accepts any value, including negatives, NaN and null, with no conversion or rounding. Every
     * getter here returns exactly what was read or stored, so units are whatever the JSON carries.
     */
    public void setCo2(Double co2) {
        this.co2 = co2;
    }

    /**
     * Particulate matter weight
     */
    public Double getPart() {
        return part;
    }

    public void setPart(Double part) {
        this.part = part;
    }

    public Double getPartV() {
        return partV;
    }

    public void setPartV(Double partV) {
        this.partV = partV;
    }

    /**
     * non methane volatile organic compounds
     */
    public Double getNmhc() {
        return nmhc;
    }

    public void setNmhc(Double nmhc) {
        this.nmhc = nmhc;
    }

    /**
     * nitrogen oxides
     */
    public Double getNox() {
        return nox;
    }

    public void setNox(Double nox) {
        this.nox = nox;
    }

    /**
     * primary energy mix
     */
    public Double getPrime() {
        return prime;
    }

    public void setPrime(Double prime) {
        this.prime = prime;
    }

    /**
     * sulphur dioxide
     */
    public Double getSo2() {
        return so2;
    }

    public void setSo2(Double so2) {
        this.so2 = so2;
    }

}
