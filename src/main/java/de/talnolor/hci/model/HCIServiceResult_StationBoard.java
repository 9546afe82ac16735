package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_StationBoard
    extends HCIServiceResult
{

    @Expose
    private HCICommon common;
    /**
     * Both lists start empty. The getters return the live lists, and the setters store the passed
     * reference without copying.
     */
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<HCIJourney>();
    @Expose
    private List<HCIMessage> globMsgL = new ArrayList<HCIMessage>();
    /**
     * The initializer matches the DEP default named in the annotation. Change both together so a
     * new instance and the declared default agree. setType may still store null.
     */
    @DefaultValue("DEP")
    @Expose
    private HCIStationBoardType type = HCIStationBoardType.DEP;
    @Expose
    private String fpB;
    @Expose
    private String fpE;

    /**
     * 
     * @return
     *     The common
     */
    public HCICommon getCommon() {
        return common;
    }

    /**
     * 
     * @param common
     *     The common
     */
    public void setCommon(HCICommon common) {
        this.common = common;
    }

    /**
     * 
     * @return
     *     The type
     */
    public HCIStationBoardType getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(HCIStationBoardType type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The jnyL
     */
    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    /**
     * 
     * @param journeyL
     *     The jnyL
     */
    public void setJnyL(List<HCIJourney> journeyL) {
        // The parameter name differs from the field, but the argument is stored in jnyL.
        this.jnyL = journeyL;
    }

    /**
     * 
     * @return
     *     The globMsgL
     */
    public List<HCIMessage> getGlobMsgL() {
        return globMsgL;
    }

    /**
     * 
     * @param globMsgL
     *     The globMsgL
     */
    public void setGlobMsgL(List<HCIMessage> globMsgL) {
        this.globMsgL = globMsgL;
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
}
