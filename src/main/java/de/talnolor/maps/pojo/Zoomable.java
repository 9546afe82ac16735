package de.talnolor.maps.pojo;

/**
 * Base class for all map layers.
 */
public abstract class Zoomable {

    /**
     * Either limit may be null. Nothing here keeps the minimum at or below the maximum.
     */
    private Integer minZoomlevel;
    private Integer maxZoomlevel;

    /**
     * @return the minimum zoom level on which this layer will be drawn
     */
    public Integer getMinZoomlevel() {
        return minZoomlevel;
    }

    /**
     * The setters accept any value, including null, without validation.
     */
    public void setMinZoomlevel(Integer minZoomlevel) {
        this.minZoomlevel = minZoomlevel;
    }

    /**
     * @return the maximum zoom level on which this layer will be drawn
     */
    public Integer getMaxZoomlevel() {
        return maxZoomlevel;
    }

    public void setMaxZoomlevel(Integer maxZoomlevel) {
        this.maxZoomlevel = maxZoomlevel;
    }
}
