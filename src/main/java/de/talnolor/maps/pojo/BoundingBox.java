package de.talnolor.maps.pojo;

/**
 * A bounding box for the map
 */
public class BoundingBox {

    /**
     * All four bounds are boxed Integers returned as stored, so a caller must check for null
     * before unboxing. A latitude of 52.5 degrees is stored as 52500000.
     */
    private Integer minLatitude;
    private Integer maxLatitude;
    private Integer minLongitude;
    private Integer maxLongitude;

    /**
     * @return the minimum latitude (given in 10^-6)
     */
    public Integer getMinLatitude() {
        return minLatitude;
    }

    /**
     * @return the maximum latitude (given in 10^-6)
     */
    public Integer getMaxLatitude() {
        return maxLatitude;
    }

    /**
     * @return the minimum longitude (given in 10^-6)
     */
    public Integer getMinLongitude() {
        return minLongitude;
    }

    /**
     * @return the maximum longitude (given in 10^-6)
     */
    public Integer getMaxLongitude() {
        return maxLongitude;
    }
}
