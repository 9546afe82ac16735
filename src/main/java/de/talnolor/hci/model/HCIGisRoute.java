package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import com.google.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * HCIGisRoute
 * <p>
 * Gis item
 * 
 */
public class HCIGisRoute {

    /**
     * distance
     * <p>
     * Distance if less than 10 km: in m; otherwise in km
     * 
     */
    @DefaultValue("0")
    @Expose
    private Integer dist = 0;
    /**
     * duration string
     * <p>
     * Formatted driving duration via segL
     * 
     */
    @Expose
    private String durS;
    /**
     * reverse duration string
     * <p>
     * Formatted driving duration via segL
     * 
     */
    @Expose
    private String durR;
    /**
     * direction string
     * <p>
     * Formatted name of first street of route
     * 
     */
    @Expose
    private String dirTxt;
    /**
     * direction (0 = north, 90 = east)
     * <p>
     * (0 = north, 90 = east)
     * 
     */
    @DefaultValue("0")
    @Expose
    private Integer dirGeo = 0;
    /**
     * context string
     * <p>
     * Use in getgisroute
     * 
     */
    @Expose
    private String ctx;
    /**
     * list of segments
     * <p>
     * list of segments
     * 
     */
    @Expose
    private List<HCIGisRouteSegment> segL = new ArrayList<HCIGisRouteSegment>();
    /**
     * polyline
     * <p>
     * polyline of the route
     * 
     */
    @Expose
    private HCIPolyline poly;
    /**
     * alternative polylines
     * <p>
     * list of alternative polylines
     * 
     */
    @Expose
    private List<HCIPolyline> polyAltL = new ArrayList<HCIPolyline>();
    /**
     * list of relation refrences
     * <p>
     * list of relation refrences
     * 
     */
    @Expose
    private List<Integer> rRefL = new ArrayList<Integer>();
    /**
     * Duration optimised via eval POIs string
     * <p>
     * Duration optimised via eval POIs string
     * 
     */
    @Expose
    private String durST;
    /**
     * Duration object walking to car string
     * <p>
     * Duration object walking to car string
     * 
     */
    @Expose
    private String durW2C;
    /**
     * Duration car to walking string
     * <p>
     * Duration car to walking string
     * 
     */
    @Expose
    private String durW2D;
    /**
     * Id area segmnent
     * <p>
     * Id area segmnent
     *
     */
    @Expose
    @Extension(value = {"VAO.1", "VAO.2"})
    private String aZId;
    /**
     * Name area segmnent
     * <p>
     * Name area segmnent
     *
     */
    @Expose
    @Extension(value = {"VAO.1", "VAO.2"})
    private String aZName;
    /**
     * Url area segmnent
     * <p>
     * Url area segmnent
     *
     */
    @Expose
    @Extension(value = {"VAO.1", "VAO.2"})
    private String aZUrl;
    /**
     * Id destination zone
     * <p>
     * Id destination zone
     *
     */
    @Expose
    @Extension(value = {"VAO.1", "VAO.2"})
    private String dZId;
    /**
     * Name destination zone
     * <p>
     * Name destination zone
     *
     */
    @Expose
    @Extension(value = {"VAO.1", "VAO.2"})
    private String dZName;
    /**
     * Url destination zone
     * <p>
     * Url destination zone
     *
     */
    @Expose
    @Extension(value = {"VAO.1", "VAO.2"})
    private String dZUrl;
    /**
     * This field has no doc. Like segL, polyAltL and rRefL, the list starts empty, so its getter
     * returns null only after a setter stored null.
     */
    @Expose
    private List<HCITrafficMessage> trffMsgL = new ArrayList<HCITrafficMessage>();

    /**
     * Provider context if different from default gis prov
     * <p>
     * Provider context if different from default gis prov
     * 
     */
    @Expose
    @Extension(value = {"VBB.1"})
    private String gisPrvrCtx;

    /**
     * distance
     * <p>
     * Distance if less than 10 km: in m; otherwise in km
     * 
     * @return
     *     The dist
     */
    public Integer getDist() {
        // The value is boxed: 0 by default and null only after setDist(null), so unboxing it into
        // an int can throw NullPointerException.
        return dist;
    }

    /**
     * distance
     * <p>
     * Distance if less than 10 km: in m; otherwise in km
     * 
     * @param dist
     *     The dist
     */
    public void setDist(Integer dist) {
        // The value is stored as given, with no unit conversion. Per the field doc the unit
        // switches at 10 km, so 9.5 km is sent as 9500 and 12 km as 12; the number alone does not
        // show the unit.
        this.dist = dist;
    }

    /**
     * duration string
     * <p>
     * Formatted driving duration via segL
     * 
     * @return
     *     The durS
     */
    public String getDurS() {
        return durS;
    }

    /**
     * duration string
     * <p>
     * Formatted driving duration via segL
     * 
     * @param durS
     *     The durS
     */
    public void setDurS(String durS) {
        this.durS = durS;
    }

    /**
     * reverse duration string
     * <p>
     * Formatted driving duration via segL
     *
     * @return
     *     The durR
     */
    public String getDurR() {
        return durR;
    }

    /**
     * reverse duration string
     * <p>
     * Formatted driving duration via segL
     *
     * @param durR
     *     The durR
     */
    public void setDurR(String durR) {
        this.durR = durR;
    }

    /**
     * direction string
     * <p>
     * Formatted name of first street of route
     * 
     * @return
     *     The dirTxt
     */
    public String getDirTxt() {
        return dirTxt;
    }

    /**
     * direction string
     * <p>
     * Formatted name of first street of route
     * 
     * @param dirTxt
     *     The dirTxt
     */
    public void setDirTxt(String dirTxt) {
        this.dirTxt = dirTxt;
    }

    /**
     * direction (0 = north, 90 = east)
     * <p>
     * (0 = north, 90 = east)
     * 
     * @return
     *     The dirGeo
     */
    public Integer getDirGeo() {
        // 0 is both the default and north, so an unset heading reads the same as due north.
        return dirGeo;
    }

    /**
     * direction (0 = north, 90 = east)
     * <p>
     * (0 = north, 90 = east)
     * 
     * @param dirGeo
     *     The dirGeo
     */
    public void setDirGeo(Integer dirGeo) {
        // There is no range check: 450 stays 450 and -90 stays -90, and nothing folds the value
        // into 0 to 359.
        this.dirGeo = dirGeo;
    }

    /**
     * context string
     * <p>
     * Use in getgisroute
     * 
     * @return
     *     The ctx
     */
    public String getCtx() {
        // This is null until set. The context is kept as an opaque string and never parsed in this
        // class.
        return ctx;
    }

    /**
     * context string
     * <p>
     * Use in getgisroute
     * 
     * @param ctx
     *     The ctx
     */
    public void setCtx(String ctx) {
        this.ctx = ctx;
    }

    /**
     * list of segments
     * <p>
     * list of segments
     * 
     * @return
     *     The segL
     */
    public List<HCIGisRouteSegment> getSegL() {
        // Returns the held list itself, so adding or removing segments through it changes this
        // route.
        return segL;
    }

    /**
     * list of segments
     * <p>
     * list of segments
     * 
     * @param segL
     *     The segL
     */
    public void setSegL(List<HCIGisRouteSegment> segL) {
        // Keeps the caller's reference, with no copy. Passing null replaces the empty default, and
        // getSegL then returns null.
        this.segL = segL;
    }

    /**
     * polyline
     * <p>
     * polyline of the route
     * 
     * @return
     *     The poly
     */
    public HCIPolyline getPoly() {
        // There is no default, so this is null until a polyline is set.
        return poly;
    }

    /**
     * polyline
     * <p>
     * polyline of the route
     * 
     * @param poly
     *     The poly
     */
    public void setPoly(HCIPolyline poly) {
        this.poly = poly;
    }

    /**
     * alternative polylines
     * <p>
     * list of alternative polylines
     * 
     * @return
     *     The polyAltL
     */
    public List<HCIPolyline> getPolyAltL() {
        // Returns the held list, not a copy.
        return polyAltL;
    }

    /**
     * alternative polylines
     * <p>
     * list of alternative polylines
     * 
     * @param polyAltL
     *     The polyAltL
     */
    public void setPolyAltL(List<HCIPolyline> polyAltL) {
        // Same rule as setSegL: the reference is kept and null is accepted.
        this.polyAltL = polyAltL;
    }

    /**
     * list of relation refrences
     * <p>
     * list of relation refrences
     * 
     * @return
     *     The rRefL
     */
    public List<Integer> getRRefL() {
        return rRefL;
    }

    /**
     * list of relation refrences
     * <p>
     * list of relation refrences
     * 
     * @param rRefL
     *     The rRefL
     */
    public void setRRefL(List<Integer> rRefL) {
        // Same rule as setSegL: the reference is kept and null is accepted.
        this.rRefL = rRefL;
    }

    /**
     * Duration optimised via eval POIs string
     * <p>
     * Duration optimised via eval POIs string
     * 
     * @return
     *     The durST
     */
    public String getDurST() {
        // durS, durR, durST, durW2C and durW2D are preformatted text with no default. Nothing here
        // parses them or checks that they agree with each other.
        return durST;
    }

    /**
     * Duration optimised via eval POIs string
     * <p>
     * Duration optimised via eval POIs string
     * 
     * @param durST
     *     The durST
     */
    public void setDurST(String durST) {
        this.durST = durST;
    }

    /**
     * Duration object walking to car string
     * <p>
     * Duration object walking to car string
     * 
     * @return
     *     The durW2C
     */
    public String getDurW2C() {
        return durW2C;
    }

    /**
     * Duration object walking to car string
     * <p>
     * Duration object walking to car string
     * 
     * @param durW2C
     *     The durW2C
     */
    public void setDurW2C(String durW2C) {
        this.durW2C = durW2C;
    }

    /**
     * Duration car to walking string
     * <p>
     * Duration car to walking string
     * 
     * @return
     *     The durW2D
     */
    public String getDurW2D() {
        return durW2D;
    }

    /**
     * Duration car to walking string
     * <p>
     * Duration car to walking string
     * 
     * @param durW2D
     *     The durW2D
     */
    public void setDurW2D(String durW2D) {
        this.durW2D = durW2D;
    }

    /**
     * Id area segmnent
     * <p>
     * Id area segmnent
     * 
     * @return
     *     The aZId
     */
    public String getAZId() {
        return aZId;
    }

    /**
     * Id area segmnent
     * <p>
     * Id area segmnent
     * 
     * @param aZId
     *     The aZId
     */
    public void setAZId(String aZId) {
        // The three aZ fields and the three dZ fields are set one at a time. Nothing keeps the id,
        // name and url of one zone in step.
        this.aZId = aZId;
    }

    /**
     * Name area segmnent
     * <p>
     * Name area segmnent
     * 
     * @return
     *     The aZName
     */
    public String getAZName() {
        return aZName;
    }

    /**
     * Name area segmnent
     * <p>
     * Name area segmnent
     * 
     * @param aZName
     *     The aZName
     */
    public void setAZName(String aZName) {
        this.aZName = aZName;
    }

    /**
     * Url area segmnent
     * <p>
     * Url area segmnent
     * 
     * @return
     *     The aZUrl
     */
    public String getAZUrl() {
        return aZUrl;
    }

    /**
     * Url area segmnent
     * <p>
     * Url area segmnent
     * 
     * @param aZUrl
     *     The aZUrl
     */
    public void setAZUrl(String aZUrl) {
        this.aZUrl = aZUrl;
    }

    /**
     * Id destination zone
     * <p>
     * Id destination zone
     * 
     * @return
     *     The dZId
     */
    public String getDZId() {
        return dZId;
    }

    /**
     * Id destination zone
     * <p>
     * Id destination zone
     * 
     * @param dZId
     *     The dZId
     */
    public void setDZId(String dZId) {
        this.dZId = dZId;
    }

    /**
     * Name destination zone
     * <p>
     * Name destination zone
     * 
     * @return
     *     The dZName
     */
    public String getDZName() {
        return dZName;
    }

    /**
     * Name destination zone
     * <p>
     * Name destination zone
     * 
     * @param dZName
     *     The dZName
     */
    public void setDZName(String dZName) {
        this.dZName = dZName;
    }

    /**
     * Url destination zone
     * <p>
     * Url destination zone
     * 
     * @return
     *     The dZUrl
     */
    public String getDZUrl() {
        return dZUrl;
    }

    /**
     * Url destination zone
     * <p>
     * Url destination zone
     * 
     * @param dZUrl
     *     The dZUrl
     */
    public void setDZUrl(String dZUrl) {
        this.dZUrl = dZUrl;
    }

    /**
     * Traffic messages if available
     * <p>
     * Traffic messages for route
     * 
     * @return
     *     The trffMsgL
     */
    public List<HCITrafficMessage> getTrffMsgL() {
        // This is the held list, so edits through it change this route.
        return trffMsgL;
    }

    /**
     * Traffic messages if available
     * <p>
     * Traffic messages for route
     * 
     * @param trffMsgL
     *     The trffMsgL
     */
    public void setTrffMsgL(List<HCITrafficMessage> trffMsgL) {
        // The reference is kept as given and null is accepted.
        this.trffMsgL = trffMsgL;
    }

    /**
     * Provider context if different from default gis prov
     * <p>
     * Provider context if different from default gis prov
     * 
     * @return
     *     The gisPrvrCtx
     */
    public String getGisPrvrCtx() {
        return gisPrvrCtx;
    }

    /**
     * Provider context if different from default gis prov
     * <p>
     * Provider context if different from default gis prov
     * 
     * @param gisPrvrCtx
     *     The gisPrvrCtx
     */
    public void setGisPrvrCtx(String gisPrvrCtx) {
        // Null is the normal value here. Per the field doc, it is filled only when the provider
        // differs from the default one.
        this.gisPrvrCtx = gisPrvrCtx;
    }

}
