package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * A mode of the map.
 */
public class MapMode {

    private String id;
    private String nameKey;
    /**
     * Both key lists start empty rather than null, and their getters return the same instance, so
     * changes by a caller persist.
     */
    private List<String> configKeys = new ArrayList<String>();
    private List<String> retinaConfigKeys = new ArrayList<String>();
    private String hostKey;
    /**
     * Each flag may be null. Nothing here prevents more than one of them from being true for the
     * same mode.
     */
    private Boolean systemModeMap;
    private Boolean systemModeSatellite;
    private Boolean systemModeList;
    private String noticeKey;

    /**
     * @return the id of the mode, e.g. 'map' or 'satellite'
     */
    public String getId() {
        return id;
    }

    /**
     * @return a language specific key for the mode, e. g. @mapTerrain
     */
    public String getNameKey() {
        return nameKey;
    }

    /**
     * @return a list of language specific keys for the config, e.g. @mapConfigTerrain, @mapConfigRoads
     */
    public List<String> getConfigKeys() {
        return configKeys;
    }

    /**
     * @return a list of language specific keys for the retina config, e.g. @mapConfigTerrain_2x
     */
    public List<String> getRetinaConfigKeys() {
        return retinaConfigKeys;
    }

    /**
     * @return the host URL key, e.g. H@haf_extern
     */
    public String getHostKey() {
        return hostKey;
    }

    /**
     * @return whether the mode fits the ordinary map mode
     */
    public Boolean getSystemModeMap() {
        return systemModeMap;
    }

    /**
     * @return whether the mode fits the satellite mode
     */
    public Boolean getSystemModeSatellite() {
        return systemModeSatellite;
    }

    /**
     * @return whether the mode fits the list mode
     */
    public Boolean getSystemModeList() {
        return systemModeList;
    }

    /**
     * No default applies, so this returns null when no notice key is configured.
     */
    public String getNoticeKey() {
        return noticeKey;
    }
}
