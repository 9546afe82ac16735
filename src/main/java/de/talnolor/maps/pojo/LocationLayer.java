package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer that should be retrieved from a server.
 */
public class LocationLayer extends Zoomable {

    /**
     * Zoom limits come from Zoomable.
     */
    private String id;
    private Boolean enabled;
    private String nameKey;
    private String iconKey;
    private Integer productMask;
    private String haitiKey;
    private String filterAttribute;

    /**
     * Starts empty, and the getter returns the same instance, so edits by a caller change this
     * layer.
     */
    private List<String> poiCategory = new ArrayList<String>();

    /**
     * @return the HAITI key of this layer, e.g. H@atmToken12
     */
    public String getHaitiKey() {
        return haitiKey;
    }

    /**
     * @return a language specific key for the general name, e.g. p@public_transport
     */
    public String getNameKey() {
        return nameKey;
    }

    /**
     * @return a language specific key for the icon, e.g. p@public_transport_station
     */
    public String getIconKey() {
        return iconKey;
    }

    /**
     * @return the product mask which products are supported by this stop, only valid if used with stops
     */
    public Integer getProductMask() {
        // Not unboxed here, so this may be null. A caller must check before using it as an int.
        return productMask;
    }

    /**
     * @return a list of POI categories that are supported in this layer
     */
    public List<String> getPoiCategory() {
        return poiCategory;
    }

    /**
     * @return the id of this location layer
     */
    public String getId() {
        return id;
    }

    public String getFilterAttribute() {
        return filterAttribute;
    }

    /**
     * Returns null when not configured. Unlike the LiveMap flags, there is no false default.
     */
    public Boolean getEnabled() {
        return enabled;
    }
}
