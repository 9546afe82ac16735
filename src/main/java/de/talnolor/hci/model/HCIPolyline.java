package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Polyline.
 * 
 */
public class HCIPolyline {

    /**
     * Koordinatensystem der Polyline
     * 
     */
    @Expose
    @DefaultValue("WGS84")
    private HCICoordType type = HCICoordType.WGS_84;
    /**
     * Name der Polyline, z.B. "Foot1" oder "Street2" oder "Route3"
     * 
     */
    @Expose
    private String name;
    /**
     * Delta-Encoding (ja/nein)
     * 
     */
    @Expose
    @DefaultValue("true")
    private Boolean delta = true;
    /**
     * Dimension der Polyline [2D]
     * 
     */
    @Expose
    @DefaultValue("2")
    private Integer dim = 2;
    /**
     * Liste der Koordinatennummern
     * 
     */
    @Expose
    private List<Integer> crdNumL = new ArrayList<Integer>();
    /**
     * Codierte Koordinatenliste vom Typ YX
     * 
     */
    @Expose
    private String crdEncYX;
    /**
     * Codierte Koordinatenliste vom Typ Z
     * 
     */
    @Expose
    private String crdEncZ;
    /**
     * Codierte Koordinatenliste vom Typ S
     * 
     */
    @Expose
    private String crdEncS;
    /**
     * Verbindungen zwischen PolyPoints und Orten
     * 
     */
    @Expose
    private List<HCIPolyPointLocationRef> ppLocRefL = new ArrayList<HCIPolyPointLocationRef>();

    /**
     * Name der Polyline, z.B. "Foot1" oder "Street2" oder "Route3"
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Name der Polyline, z.B. "Foot1" oder "Street2" oder "Route3"
     * 
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Delta-Encoding (ja/nein)
     * 
     */
    public Boolean getDelta() {
        // Defaults to true, matching DefaultValue. A null set here stays null, and unboxing it to
        // boolean throws NullPointerException.
        return delta;
    }

    /**
     * Delta-Encoding (ja/nein)
     * 
     */
    public void setDelta(Boolean delta) {
        this.delta = delta;
    }

    /**
     * Dimension der Polyline [2D]
     * 
     */
    public Integer getDim() {
        // Defaults to 2 when not sent.
        return dim;
    }

    /**
     * Dimension der Polyline [2D]
     * 
     */
    public void setDim(Integer dim) {
        this.dim = dim;
    }

    /**
     * Koordinatensystem der Polyline
     * 
     */
    public HCICoordType getType() {
        // Defaults to WGS_84, the constant behind the annotation value "WGS84".
        return type;
    }

    /**
     * Koordinatensystem der Polyline
     * 
     */
    public void setType(HCICoordType type) {
        this.type = type;
    }

    /**
     * Liste der Koordinatennummern
     * 
     */
    public List<Integer> getCrdNumL() {
        // Returns the live list, not a copy, so changes alter this polyline. It starts empty and
        // is null only after setCrdNumL(null).
        return crdNumL;
    }

    /**
     * Liste der Koordinatennummern
     * 
     */
    public void setCrdNumL(List<Integer> crdNumL) {
        // Replaces the list reference as given. A null passed here is what getCrdNumL then
        // returns.
        this.crdNumL = crdNumL;
    }

    /**
     * Codierte Koordinatenliste vom Typ YX
     * 
     */
    public String getCrdEncYX() {
        // No default: crdEncYX, crdEncZ and crdEncS stay null unless sent.
        return crdEncYX;
    }

    /**
     * Codierte Koordinatenliste vom Typ YX
     * 
     */
    public void setCrdEncYX(String crdEncYX) {
        this.crdEncYX = crdEncYX;
    }

    /**
     * Codierte Koordinatenliste vom Typ Z
     * 
     */
    public String getCrdEncZ() {
        return crdEncZ;
    }

    /**
     * Codierte Koordinatenliste vom Typ Z
     * 
     */
    public void setCrdEncZ(String crdEncZ) {
        this.crdEncZ = crdEncZ;
    }

    /**
     * Codierte Koordinatenliste vom Typ S
     * 
     */
    public String getCrdEncS() {
        return crdEncS;
    }

    /**
     * Codierte Koordinatenliste vom Typ S
     * 
     */
    public void setCrdEncS(String crdEncS) {
        this.crdEncS = crdEncS;
    }

    /**
     * Verbindungen zwischen PolyPoints und Orten
     * 
     */
    public List<HCIPolyPointLocationRef> getPpLocRefL() {
        // Live list, starting empty. Each entry's ppIdx is a position in this polyline's crdNumL.
        return ppLocRefL;
    }

    /**
     * Verbindungen zwischen PolyPoints und Orten
     * 
     */
    public void setPpLocRefL(List<HCIPolyPointLocationRef> ppLocRefL) {
        this.ppLocRefL = ppLocRefL;
    }

}
