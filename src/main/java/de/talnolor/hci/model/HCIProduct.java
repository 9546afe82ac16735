package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Zuordnungsdaten eines Verkehrsangebotes zu einem Transportunternehmen,
 * zu detaillierten Daten (z.B. zum Preis) und darüber hinausgehenden
 * Verweisen.
 * 
 */
public class HCIProduct {

    /**
     * Identifikator des Produktes
     * 
     */
    @Expose
    @Extension("HCI.RC")
    private String pid;
    /**
     * Name des Produktes (Verkehrsangebotes)
     * 
     */
    @Expose
    private String name;
    /**
     * Produktnummer (Transportnummer), falls vorhanden
     * 
     */
    @Expose
    private String number;
    /**
     * Liniennummer (falls vorhanden, sonst ""), Fahrzeugkennung (LZB)
     * <b>(Pflicht):</b>
     */
    @Expose
    private String line;
    /**
     * Index auf das mit dem Verkehrsmittel verknüpfte icoL-Symbol)
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer icoX = -1;
    /**
     * Produktklasse als Index des jeweiligen Klassenprofiles im PROFILE-Controller "classProfile"
     * (default=0)
     * 
     */
    @Expose
    @DefaultValue("0")
    private Integer cls = 0;
    /**
     * Integer-Index des Transportunternehmens, ID2IdxLegacy
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer oprX = -1;
    /**
     * Produkt-Kontext
     * 
     */
    @Expose
    private HCIContextProduct prodCtx;
    /**
     * Statistische Daten eines Produktes (Verkehrsangebotes).
     * 
     */
    @Expose
    @Extension("HCI.RC")
    private HCIProductStatistics stat;
    /**
     * ID der an diesem Tag gültigen Mitteilungen zum Produkt, nachschlagbar in himL
     * 
     */
    @Expose
    @Extension("HCI.RC")
    private List<String> himIdL = new ArrayList<String>();

    /**
     * Identifikator des Produktes
     * 
     */
    public String getPid() {
        // pid, stat and himIdL are the fields tagged with the HCI.RC extension. The other fields
        // carry no extension tag.
        return pid;
    }

    /**
     * Identifikator des Produktes
     * 
     */
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Name des Produktes (Verkehrsangebotes)
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Name des Produktes (Verkehrsangebotes)
     * 
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Produktnummer (Transportnummer), falls vorhanden
     * 
     */
    public String getNumber() {
        return number;
    }

    /**
     * Produktnummer (Transportnummer), falls vorhanden
     * 
     */
    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Liniennummer (falls vorhanden, sonst ""), Fahrzeugkennung (LZB)
     * <b>(Pflicht):</b>
     */
    public String getLine() {
        // Marked mandatory but has no default. It stays null until set, and the empty string for
        // "no line" has to be supplied by the sender.
        return line;
    }

    /**
     * Liniennummer (falls vorhanden, sonst ""), Fahrzeugkennung (LZB)
     * <b>(Pflicht):</b>
     */
    public void setLine(String line) {
        this.line = line;
    }

    /**
     * Index auf das mit dem Verkehrsmittel verknüpfte icoL-Symbol)
     * 
     */
    public Integer getIcoX() {
        // -1 means no symbol. Check for it before indexing icoL.
        return icoX;
    }

    /**
     * Index auf das mit dem Verkehrsmittel verknüpfte icoL-Symbol)
     * 
     */
    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    /**
     * Produktklasse als Index des jeweiligen Klassenprofiles im PROFILE-Controller "classProfile"
     * (default=0)
     * 
     */
    public Integer getCls() {
        // Defaults to 0, not -1. An unset class therefore reads the same as class index 0.
        return cls;
    }

    /**
     * Produktklasse als Index des jeweiligen Klassenprofiles im PROFILE-Controller "classProfile"
     * (default=0)
     * 
     */
    public void setCls(Integer cls) {
        this.cls = cls;
    }

    /**
     * Integer-Index des Transportunternehmens, ID2IdxLegacy
     * 
     */
    public Integer getOprX() {
        // -1 means no operator index was given.
        return oprX;
    }

    /**
     * Integer-Index des Transportunternehmens, ID2IdxLegacy
     * 
     */
    public void setOprX(Integer oprX) {
        this.oprX = oprX;
    }

    /**
     * Produkt-Kontext
     * 
     */
    public HCIContextProduct getProdCtx() {
        return prodCtx;
    }

    /**
     * Produkt-Kontext
     * 
     */
    public void setProdCtx(HCIContextProduct prodCtx) {
        this.prodCtx = prodCtx;
    }

    /**
     * Statistische Daten eines Produktes (Verkehrsangebotes).
     * 
     */
    public HCIProductStatistics getStat() {
        // No default object, so null when no statistics were sent.
        return stat;
    }

    /**
     * Statistische Daten eines Produktes (Verkehrsangebotes).
     * 
     */
    public void setStat(HCIProductStatistics stat) {
        this.stat = stat;
    }

    /**
     * ID der an diesem Tag gültigen Mitteilungen zum Produkt, nachschlagbar in himL
     * 
     */
    public List<String> getHimIdL() {
        // Live list, not a copy, starting empty. Adding to it changes this product.
        return himIdL;
    }

    /**
     * ID der an diesem Tag gültigen Mitteilungen zum Produkt, nachschlagbar in himL
     * 
     */
    public void setHimIdL(List<String> himIdL) {
        // Stored as given, so null replaces the empty default list.
        this.himIdL = himIdL;
    }

}
