package de.talnolor.maps.pojo;

/**
 * A layer that should be drawn on the map above the tiles.
 */
public class HaitiLayer extends Zoomable {

    private String url;
    private String retinaUrl;
    private String key;
    private String id;
    private Integer maxHosts;
    private String hostFormat;
    private String hosts;
    
    /**
     * @return the pattern for the tile URL, e.g. http://tiles.example/traffic/{z}/{x}/{y}.png
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return the pattern for the tile URL with retina tiles, e.g. http://tiles.example/traffic/{z}/{x}/{y}@2x.png
     */
    public String getRetinaUrl() {
        return retinaUrl;
    }

    /**
     * @return the language specific key, e.g. @//String/serviced_facility
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the id of this layer, unique per map mode
     */
    public String getId() {
        return id;
    }

    /**
     * @return the number of available hosts for the tile server
     */
    public Integer getMaxHosts() {
        // May be null. A caller that unboxes it to int must check first.
        return maxHosts;
    }
    
    /**
     * Unlike the flags in LiveMap, none of these getters applies a default, so a missing value
     * reaches the caller as null.
     */
    public String getHostFormat() {
    	return hostFormat;
    }
    
    public String getHosts() {
    	return hosts;
    }
}
