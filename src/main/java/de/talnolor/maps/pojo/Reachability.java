package de.talnolor.maps.pojo;

/**
 * The reachability configuration.
 */
public class Reachability {

    private String url;
    private String retinaUrl;
    private String calculationUrl;
    private String id;
    /**
     * Given in minutes, so 90 stands for one and a half hours. It may be null, and no default is
     * applied.
     */
    private Integer maxDuration;

    /**
     * Like the other fields, this is returned as stored and is null when not configured.
     */
    public String getCalculationUrl() {
        return calculationUrl;
    }

    /**
     * @return the pattern for the tile URL of the isochrones, e.g. http://tiles.example/traffic/{z}/{x}/{y}.png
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
     * @return the id of this reachability
     */
    public String getId() {
        return id;
    }

    /**
     * @return the maximum displayed duration in minutes
     */
    public Integer getMaxDuration() {
        return maxDuration;
    }
}
