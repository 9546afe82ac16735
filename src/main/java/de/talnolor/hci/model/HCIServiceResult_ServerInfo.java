package de.talnolor.hci.model;

import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;
import com.google.gson.annotations.Since;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_ServerInfo
    extends HCIServiceResult
{

    @Expose
    @Since(1.11)
    private HCICommon common;
    /**
     * Starts empty. getIt returns this live list, and setIt stores the given reference without
     * copying.
     */
    @Expose
    private List<String> it = new ArrayList<String>();
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    /**
     * sD and sT are kept as raw strings; nothing here parses or checks their format.
     */
    @Expose
    private String sD;
    @Expose
    private String sT;
    @Expose
    private HCIPlandataEncoding enc;
    /**
     * Starts as an empty list, so getPropL never returns null on a fresh instance. setPropL can
     * still replace it with null.
     */
    @Expose
    @Extension({
        "VAO.1",
        "VAO.2"
    })
    private List<HCIPropertyPair> propL = new ArrayList<HCIPropertyPair>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    /**
     * 
     * @return
     *     The fpB
     */
    public String getFpB() {
        return fpB;
    }

    /**
     * 
     * @param fpB
     *     The fpB
     */
    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    /**
     * 
     * @return
     *     The fpE
     */
    public String getFpE() {
        return fpE;
    }

    /**
     * 
     * @param fpE
     *     The fpE
     */
    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

    /**
     * 
     * @return
     *     The sD
     */
    public String getSD() {
        return sD;
    }

    /**
     * 
     * @param sD
     *     The sD
     */
    public void setSD(String sD) {
        this.sD = sD;
    }

    /**
     * 
     * @return
     *     The sT
     */
    public String getST() {
        return sT;
    }

    /**
     * 
     * @param sT
     *     The sT
     */
    public void setST(String sT) {
        this.sT = sT;
    }

    /**
     * 
     * @return
     *     The it
     */
    public List<String> getIt() {
        return it;
    }

    /**
     * 
     * @param it
     *     The it
     */
    public void setIt(List<String> it) {
        this.it = it;
    }

    /**
     * 
     * @return
     *     The enc
     */
    public HCIPlandataEncoding getEnc() {
        return enc;
    }

    /**
     * 
     * @param enc
     *     The enc
     */
    public void setEnc(HCIPlandataEncoding enc) {
        this.enc = enc;
    }

    /**
     * 
     * @return
     *     The propL
     */
    public List<HCIPropertyPair> getPropL() {
        return propL;
    }

    /**
     * 
     * @param propL
     *     The propL
     */
    public void setPropL(List<HCIPropertyPair> propL) {
        this.propL = propL;
    }

}
