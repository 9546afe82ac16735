package de.talnolor.maps.pojo;

/**
 * This is just a reference to the {@link de.talnolor.maps.settings.TalnolorMapLayer} entry at layers.json.
 */
public class SettingsLayer {

    /**
     * The enabled flag stays a raw Boolean, so an absent value is null rather than false.
     */
    private String id;
    private Boolean enabled;

    public String getId() {
        return id;
    }

    public Boolean getEnabled() {
        return enabled;
    }
}
