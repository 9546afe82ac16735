package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * HCIGisRouteSegment
 * <p>
 * Gis route segment item
 * 
 */
public class HCIGisRouteSegment {

    /**
     * name
     * <p>
     * street name
     * 
     */
    @Expose
    private String name;
    /**
     * road Type
     * <p>
     * Road Type
     * 
     */
    @Expose
    @DefaultValue("U")
    private HCIGisRoadType rType = HCIGisRoadType.U;
    /**
     * Rode number string
     * <p>
     * Rode number string
     * 
     */
    @Expose
    private String rNum;
    /**
     * manouvre
     * <p>
     * manoeuvre
     * 
     */
    @Expose
    @DefaultValue("NO")
    private HCIGisManoeuvre man = HCIGisManoeuvre.NO;
    /**
     * manouvre text
     * <p>
     * manouvre text
     * 
     */
    @Expose
    private String manTx;
    /**
     * direction text
     * <p>
     * direction text
     * 
     */
    @Expose
    private String dirTx;
    /**
     * orientation
     * <p>
     * orientation
     * 
     */
    @Expose
    @DefaultValue("U")
    private HCIGisOrientation ori = HCIGisOrientation.U;
    /**
     * polygon segment start
     * <p>
     * polygon segment start
     * 
     */
    @Expose
    @DefaultValue("0")
    private Integer polyS = 0;
    /**
     * polygon segment end
     * <p>
     * polygon segment end
     * 
     */
    @Expose
    @DefaultValue("0")
    private Integer polyE = 0;
    /**
     * distance
     * <p>
     * Distance if below 10 km: in m; otherwise km
     * 
     */
    @Expose
    @DefaultValue("0")
    private Integer dist = 0;
    /**
     * list of position references
     * <p>
     * list of position references
     * 
     */
    @Expose
    private List<Integer> rRefL = new ArrayList<Integer>();

    /**
     * name
     * <p>
     * street name
     * 
     * @return
     *     The name
     */
    public String getName() {
        // This is null until set; there is no default street name.
        return name;
    }

    /**
     * name
     * <p>
     * street name
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * road Type
     * <p>
     * Road Type
     * 
     * @return
     *     The rType
     */
    public HCIGisRoadType getRType() {
        // The default is U rather than null, so a segment without a road type still yields a
        // constant.
        return rType;
    }

    /**
     * road Type
     * <p>
     * Road Type
     * 
     * @param rType
     *     The rType
     */
    public void setRType(HCIGisRoadType rType) {
        // Null is accepted. getRType then returns null, and a switch on it throws
        // NullPointerException.
        this.rType = rType;
    }

    /**
     * Rode number string
     * <p>
     * Rode number string
     * 
     * @return
     *     The rNum
     */
    public String getRNum() {
        return rNum;
    }

    /**
     * Rode number string
     * <p>
     * Rode number string
     * 
     * @param rNum
     *     The rNum
     */
    public void setRNum(String rNum) {
        this.rNum = rNum;
    }

    /**
     * manouvre
     * <p>
     * manoeuvre
     * 
     * @return
     *     The man
     */
    public HCIGisManoeuvre getMan() {
        // The default is NO. The same null rule as setRType applies to setMan.
        return man;
    }

    /**
     * manouvre
     * <p>
     * manoeuvre
     * 
     * @param man
     *     The man
     */
    public void setMan(HCIGisManoeuvre man) {
        this.man = man;
    }

    /**
     * manouvre text
     * <p>
     * manouvre text
     * 
     * @return
     *     The manTx
     */
    public String getManTx() {
        // manTx and dirTx are free text with no default, and they are independent of man and ori.
        return manTx;
    }

    /**
     * manouvre text
     * <p>
     * manouvre text
     * 
     * @param manTx
     *     The manTx
     */
    public void setManTx(String manTx) {
        this.manTx = manTx;
    }

    /**
     * direction text
     * <p>
     * direction text
     * 
     * @return
     *     The dirTx
     */
    public String getDirTx() {
        return dirTx;
    }

    /**
     * direction text
     * <p>
     * direction text
     * 
     * @param dirTx
     *     The dirTx
     */
    public void setDirTx(String dirTx) {
        this.dirTx = dirTx;
    }

    /**
     * orientation
     * <p>
     * orientation
     * 
     * @return
     *     The ori
     */
    public HCIGisOrientation getOri() {
        // The default is U. setOri accepts null like the other enum setters.
        return ori;
    }

    /**
     * orientation
     * <p>
     * orientation
     * 
     * @param ori
     *     The ori
     */
    public void setOri(HCIGisOrientation ori) {
        this.ori = ori;
    }

    /**
     * polygon segment start
     * <p>
     * polygon segment start
     * 
     * @return
     *     The polyS
     */
    public Integer getPolyS() {
        // polyS and polyE both default to 0. Nothing here checks that polyS is not greater than
        // polyE, or that either fits the route polyline.
        return polyS;
    }

    /**
     * polygon segment start
     * <p>
     * polygon segment start
     * 
     * @param polyS
     *     The polyS
     */
    public void setPolyS(Integer polyS) {
        this.polyS = polyS;
    }

    /**
     * polygon segment end
     * <p>
     * polygon segment end
     * 
     * @return
     *     The polyE
     */
    public Integer getPolyE() {
        return polyE;
    }

    /**
     * polygon segment end
     * <p>
     * polygon segment end
     * 
     * @param polyE
     *     The polyE
     */
    public void setPolyE(Integer polyE) {
        this.polyE = polyE;
    }

    /**
     * distance
     * <p>
     * Distance if below 10 km: in m; otherwise km
     * 
     * @return
     *     The dist
     */
    public Integer getDist() {
        // The same unit rule applies as for the route distance: 9500 for 9.5 km and 12 for 12 km,
        // with no conversion in this class.
        return dist;
    }

    /**
     * distance
     * <p>
     * Distance if below 10 km: in m; otherwise km
     * 
     * @param dist
     *     The dist
     */
    public void setDist(Integer dist) {
        this.dist = dist;
    }

    /**
     * list of position references
     * <p>
     * list of position references
     * 
     * @return
     *     The rRefL
     */
    public List<Integer> getRRefL() {
        // Returns the held list, not a copy.
        return rRefL;
    }

    /**
     * list of position references
     * <p>
     * list of position references
     * 
     * @param rRefL
     *     The rRefL
     */
    public void setRRefL(List<Integer> rRefL) {
        // Keeps the caller's reference; null replaces the empty default.
        this.rRefL = rRefL;
    }

}
