/*
 * Carries the authentication block of a request: the type and the aid string. BaseRequestBuilder
 * writes both and picks OFF when it has no aid.
 */
package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

/**
 * Zugangs-Authentifikation (type AID mit der Kennung aid).
 */
public class HCIAuth {

    @Expose
    private HCIAuthType type;

    @Expose
    private String aid;

    public HCIAuthType getType() {
        return type;
    }

    public void setType(HCIAuthType type) {
        this.type = type;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
