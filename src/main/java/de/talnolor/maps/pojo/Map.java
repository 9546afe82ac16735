package de.talnolor.maps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The map configuration.
 */
public class Map {

    private String name;
    /**
     * Except saveSettingsPersistent, every flag here is returned as a raw Boolean and may be null.
     * Callers must not unbox these without a null check.
     */
    private Boolean tiltEnabled;
    private Boolean rotationEnabled;
    private Boolean locationSearchEnabled;
    private Boolean settingsScreenEnabled;
    private Boolean markPositionEnabled;
    private Boolean currentPositionEnabled;
    private Boolean clearOnDestroy;
    private Boolean saveSettingsPersistent;
    private Boolean augmentedReality;

    /**
     * Either sub-configuration may be null when absent, so callers must check before reading from
     * it.
     */
    private MobilityMap mobilitymap;
    private LiveMap livemap;

    /**
     * Starts empty, never null. The getter returns the same list, so callers share and can modify
     * it.
     */
    private List<MapMode> modes = new ArrayList<MapMode>();

    /**
     * Nothing here ties the initial box to the maximum box or checks that one lies inside the
     * other. Either may be null.
     */
    private BoundingBox boundingBox;

    private BoundingBox boundingBoxMax;

    private Reachability reachability;

    public LiveMap getLivemap() {
        return livemap;
    }

    public MobilityMap getMobilitymap() {
        return mobilitymap;
    }

    /**
     * @return the name of the map
     */
    public String getName() {
        return name;
    }

    /**
     * @return whether the tilting of the map should be enabled
     */
    public Boolean getTiltEnabled() {
        return tiltEnabled;
    }

    /**
     * @return whether the rotation of the map should be enabled
     */
    public Boolean getRotationEnabled() {
        return rotationEnabled;
    }

    /**
     * @return whether the search for stops/locations should be enabled
     */
    public Boolean getLocationSearchEnabled() {
        return locationSearchEnabled;
    }

    /**
     * @return whether the settings screen should be retrieved from the server, else the settings are not
     * used or a locally saved settings screen is used
     */
    public Boolean getSettingsScreenEnabled() {
        return settingsScreenEnabled;
    }

    /**
     * @return whether the marking of the position on the map should be enabled
     */
    public Boolean getMarkPositionEnabled() {
        return markPositionEnabled;
    }

    /**
     * @return whether the current position of the user should be retrieved and used
     */
    public Boolean getCurrentPositionEnabled() {
        return currentPositionEnabled;
    }

    /**
     * @return whether the map view should be invalidated when the activity is destroyed
     */
    public Boolean getClearOnDestroy() {
        return clearOnDestroy;
    }

    /**
     * @return the map modes that should be offered by this map
     */
    public List<MapMode> getModes() {
        return modes;
    }

    /**
     * @return the initial bounding box that should be shown
     */
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    /**
     * @return the maximum bounding box that is offered by the map
     */
    public BoundingBox getBoundingBoxMax() {
        return boundingBoxMax;
    }

    /**
     * @return the reachability settings
     */
    public Reachability getReachability() {
        return reachability;
    }

    /**
     * @return save the setting when the app is closed and restore them on the next opening (default: false)
     */
    public boolean getSaveSettingsPersistent() {
        // The null check runs first, so an absent value yields false instead of throwing while
        // unboxing.
        return saveSettingsPersistent != null && saveSettingsPersistent;
    }

    /**
     * The getter name differs from the field name augmentedReality. It returns the raw Boolean,
     * which is null when absent.
     */
    public Boolean getAugmentedRealityEnabled() {
        return augmentedReality;
    }
}
