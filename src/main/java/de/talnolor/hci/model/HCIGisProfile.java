/*
 * Describes one individual transport mode for a request: its type, whether it is enabled, its
 * maximum distance and its speed. All four fields are boxed, so a field never set stays null, and
 * Gson leaves null fields out of the JSON by default. maxdist can only be written.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Ein Verkehrsmittel des Individualverkehrs und ob es erlaubt ist.
 */
public class HCIGisProfile {

    @Expose
    private HCIGisType type;

    @Expose
    private Boolean enabled;

    public HCIGisType getType() {
        return type;
    }

    public void setType(HCIGisType type) {
        this.type = type;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Expose
    private Integer maxdist;

    @Expose
    private Integer speed;

    public void setMaxdist(Integer maxdist) {
        this.maxdist = maxdist;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }
}
