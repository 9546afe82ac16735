/*
 * Mutable holder for one place's descriptive data: name, address parts, an index and a point.
 * Every field starts as null or 0 and changes only through its setter.
 */
package de.talnolor.util;

import android.graphics.Point;

public class PlaceInfo {
    private String address;
    private String city;
    private int index;
    private String name;
    /**
     * Kept as integer android.graphics.Point coordinates; this class applies no conversion.
     */
    private Point position;
    private String postalCode;
    /**
     * Can be set, but no method of this class reads it back.
     */
    private String region;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return this.postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Point getPosition() {
        return this.position;
    }

    public void setPosition(Point position) {
        this.position = position;
    }
}
