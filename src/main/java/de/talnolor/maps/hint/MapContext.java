package de.talnolor.maps.hint;

/**
 * State of the map that the settings tabs are shown for: its zoom level and the products below
 * the current zoom and of long-distance traffic.
 */
public class MapContext {
    private final float zoomLevel;
    private final int productsBelow;
    private final int longDistanceProducts;

    public MapContext(float zoomLevel, int productsBelow, int longDistanceProducts) {
        this.zoomLevel = zoomLevel;
        this.productsBelow = productsBelow;
        this.longDistanceProducts = longDistanceProducts;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }
}
