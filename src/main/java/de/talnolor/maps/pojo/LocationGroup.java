package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of location layers that are retrieved from one server.
 */
public class LocationGroup {

    private String url;
    private String id;
    private Boolean supportsTimeRequest;
    private Boolean supportsViewModes;
    private String alternativeProvider;

    /**
     * Starts as an empty list, and the getter returns that same instance, so callers share and can
     * modify it.
     */
    private List<LocationLayer> locationLayer = new ArrayList<LocationLayer>();

    /**
     * @return the URL of the server
     */
    public String getUrl() {
        return url;
    }


    /**
     * @return the layers that are retrieved from the server by the url or id
     */
    public List<LocationLayer> getLocationLayer() {
        return locationLayer;
    }

    /**
     * @return the id of the location group that could be used as an alternative to the url
     */
    public String getId() {
        return id;
    }

    /**
     * Both flags are returned as raw Boolean, so an absent value is null rather than false.
     * Unboxing without a check throws.
     */
    public Boolean getSupportsTimeRequest() {
        return supportsTimeRequest;
    }

    public Boolean getSupportsViewModes() {
        return supportsViewModes;
    }

    /**
     * @return an alternative provider to be used for the locations
     */
    public String getAlternativeProvider() {
        return alternativeProvider;
    }

}
