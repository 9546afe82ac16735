package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Graphenkonzept zur Verknüpfung von Produkten mit Koordinatenpunkten.
 * 
 */
public class HCIProductGraph {

    /**
     * Index auf das Produkt in PROFILE
     * 
     */
    @Expose
    private Integer prodX;
    /**
     * Ansteigende Liste von Indizes der Koordinatenpunkte in crdNumL in der zugehörigen Nxx-Polyline
     * 
     */
    @Expose
    private List<Integer> polyXL = new ArrayList<Integer>();

    /**
     * Index auf das Produkt in PROFILE
     * 
     */
    public Integer getProdX() {
        // No default, so null when absent, unlike the -1 used for unset indexes elsewhere in this
        // model.
        return prodX;
    }

    /**
     * Index auf das Produkt in PROFILE
     * 
     */
    public void setProdX(Integer prodX) {
        this.prodX = prodX;
    }

    /**
     * Ansteigende Liste von Indizes der Koordinatenpunkte in crdNumL in der zugehörigen Nxx-Polyline
     * 
     */
    public List<Integer> getPolyXL() {
        // Live list, starting empty. Nothing here keeps entries ascending, so callers adding
        // indexes must preserve that order.
        return polyXL;
    }

    /**
     * Ansteigende Liste von Indizes der Koordinatenpunkte in crdNumL in der zugehörigen Nxx-Polyline
     * 
     */
    public void setPolyXL(List<Integer> polyXL) {
        this.polyXL = polyXL;
    }

}
