/*
 * Gson data holder pairing a meta string and a profile with a filter type and a filter mode. Field
 * names serve as JSON keys because none has @SerializedName.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

public class HCIGisFilter {

    /**
     * meta and profile have no initializer and stay null unless set or present in the JSON.
     */
    @Expose
    private String meta;
    @Expose
    private HCIGisProfile profile;
    @DefaultValue("U")
    @Expose
    private HCIGisFilterType type = HCIGisFilterType.U;
    @DefaultValue("U")
    @Expose
    private HCIGisFilterMode mode = HCIGisFilterMode.U;

    /**
     * No args constructor for use in serialization
     */
    public HCIGisFilter() {
    }

    public HCIGisFilterType getType() {
        return this.type;
    }

    public void setType(HCIGisFilterType type) {
        this.type = type;
    }

    public HCIGisFilterMode getMode() {
        return this.mode;
    }

    public void setMode(HCIGisFilterMode mode) {
        this.mode = mode;
    }

    public String getMeta() {
        return this.meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public HCIGisProfile getProfile() {
        return this.profile;
    }

    public void setProfile(HCIGisProfile profile) {
        this.profile = profile;
    }

}
