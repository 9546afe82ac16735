package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

/**
 * "Remark" oder Mitteilung, allgemeine Nachricht, an den Nutzer. Oft an einem
 * Symbol befestigt, welches in icoL nachgeschlagen werden kann.
 * 
 */
public class HCIRemark {

    /**
     * Typ einer Remark, Default=U
     * 
     */
    @Expose
    @DefaultValue("U")
    private HCIRemarkType type = HCIRemarkType.U;
    /**
     * Code der Remark, z.B. "MFrei" oder "Grenzüberschreitung"
     * 
     */
    @Expose
    private String code;
    /**
     * Ganze Zahl, die Dringlichkeit beschreibt
     * 
     */
    @Expose
    @DefaultValue("0")
    private Integer prio = 0;
    /**
     * Index auf das in der Mitteilung verwendete icoL-Symbol
     * 
     */
    @Expose
    @DefaultValue("-1")
    private Integer icoX = -1;
    /**
     * Kurze Beschreibung
     * 
     */
    @Expose
    private String txtS;
    /**
     * Mittellange Beschreibung
     * 
     */
    @Expose
    private String txtN;
    /**
     * Lange Beschreibung
     * 
     */
    @Expose
    private String txtL;
    /**
     * Link zu weiteren Auskunfts-Domains
     * 
     */
    @Expose
    @Since(1.11)
    @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a" })
    private String url;
    /**
     * Verknüpfter Code
     * 
     */
    @Expose
    @Since(1.11)
    @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a" })
    private String jid;

    /**
     * Typ einer Remark, Default=U
     * 
     */
    public HCIRemarkType getType() {
        // Defaults to U. A null set here replaces that default and stays null.
        return type;
    }

    /**
     * Typ einer Remark, Default=U
     * 
     */
    public void setType(HCIRemarkType type) {
        this.type = type;
    }

    /**
     * Code der Remark, z.B. "MFrei" oder "Grenzüberschreitung"
     * 
     */
    public String getCode() {
        return code;
    }

    /**
     * Code der Remark, z.B. "MFrei" oder "Grenzüberschreitung"
     * 
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Ganze Zahl, die Dringlichkeit beschreibt
     * 
     */
    public Integer getPrio() {
        // Defaults to 0, so an unset priority reads as 0 rather than as absent.
        return prio;
    }

    /**
     * Ganze Zahl, die Dringlichkeit beschreibt
     * 
     */
    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    /**
     * Index auf das in der Mitteilung verwendete icoL-Symbol
     * 
     */
    public Integer getIcoX() {
        // -1 means no symbol. Check for it before indexing icoL.
        return icoX;
    }

    /**
     * Index auf das in der Mitteilung verwendete icoL-Symbol
     * 
     */
    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    /**
     * Kurze Beschreibung
     * 
     */
    public String getTxtS() {
        // txtS, txtN and txtL are independent, and any of them may be null while the others are
        // set.
        return txtS;
    }

    /**
     * Kurze Beschreibung
     * 
     */
    public void setTxtS(String txtS) {
        this.txtS = txtS;
    }

    /**
     * Mittellange Beschreibung
     * 
     */
    public String getTxtN() {
        return txtN;
    }

    /**
     * Mittellange Beschreibung
     * 
     */
    public void setTxtN(String txtN) {
        this.txtN = txtN;
    }

    /**
     * Lange Beschreibung
     * 
     */
    public String getTxtL() {
        return txtL;
    }

    /**
     * Lange Beschreibung
     * 
     */
    public void setTxtL(String txtL) {
        this.txtL = txtL;
    }

    /**
     * Link zu weiteren Auskunfts-Domains
     * 
     */
    public String getUrl() {
        // url and jid may be null. Unlike the other fields, they are tagged Since 1.11 and with
        // the DB extension names.
        return url;
    }

    /**
     * Link zu weiteren Auskunfts-Domains
     * 
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Verknüpfter Code
     * 
     */
    public String getJid() {
        // Has no default, so it is null when not sent.
        return jid;
    }

    /**
     * Verknüpfter Code
     * 
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

}
