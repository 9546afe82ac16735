/*
 * Links one quick selection entry to a LocationLayer, a SettingsLayer and a HaitiLayer, any of
 * which may be null, plus an optional enabling flag.
 */
package de.talnolor.maps.pojo;

public class QuickSelectionItem {

    private LocationLayer layerRef;

    private SettingsLayer settingsRef;

    private HaitiLayer haitiRef;

    private Boolean quickSelectionEnabled;

    public LocationLayer getLayerRef() {
        return layerRef;
    }

    public SettingsLayer getSettingsRef() {
        return settingsRef;
    }

    public HaitiLayer getHaitiRef() {
        return haitiRef;
    }

    public Boolean getQuickSelectionEnabled() {
        return quickSelectionEnabled;
    }

}
