/*
 * Holds one coordinate as the integers x and y, both boxed, so either stays null when the JSON has
 * no value.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Koordinate (WGS84 in Millionstel Grad).
 */
public class HCICoord {

    @Expose
    private Integer x;

    @Expose
    private Integer y;

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }
}
