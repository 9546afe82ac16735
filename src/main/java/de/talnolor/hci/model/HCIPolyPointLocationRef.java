package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

/**
 * Verknüpfung eines PP mit einem Ort.
 * 
 */
public class HCIPolyPointLocationRef {

    /**
     * Index des PolyPoint als Dekodierungsschlüssel für crdNumL des übergeordneten HCIPolyline
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer ppIdx = -1;
    /**
     * Integer-Index des Ortes als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer locX = -1;

    /**
     * Index des PolyPoint als Dekodierungsschlüssel für crdNumL des übergeordneten HCIPolyline
     * 
     */
    public Integer getPpIdx() {
        // -1 is the unset value, from both the initializer and DefaultValue. Check for it before
        // indexing crdNumL.
        return ppIdx;
    }

    /**
     * Index des PolyPoint als Dekodierungsschlüssel für crdNumL des übergeordneten HCIPolyline
     * 
     */
    public void setPpIdx(Integer ppIdx) {
        this.ppIdx = ppIdx;
    }

    /**
     * Integer-Index des Ortes als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    public Integer getLocX() {
        // Same -1 unset value as ppIdx. Test for it before looking up a location.
        return locX;
    }

    /**
     * Integer-Index des Ortes als Schlüssel in ID2IdxLegacy oder hciLocationL
     * 
     */
    public void setLocX(Integer locX) {
        // The value is stored as given, so null replaces the -1 default.
        this.locX = locX;
    }

}
