/*
 * Describes the calling client in the request envelope. BaseRequestBuilder fills all four fields
 * from AppSettings on each request, leaving name and v null when they are not configured. The
 * @Expose marks let Gson include the fields when it only handles exposed fields.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Client der Anfrage: Kennung, Art, Name und Version.
 */
public class HCIClient {

    @Expose
    private HCIClientId id;

    @Expose
    private HCIClientType type;

    @Expose
    private String name;

    @Expose
    private String v;

    public HCIClientId getId() {
        return id;
    }

    public void setId(HCIClientId id) {
        this.id = id;
    }

    public HCIClientType getType() {
        return type;
    }

    public void setType(HCIClientType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }
}
