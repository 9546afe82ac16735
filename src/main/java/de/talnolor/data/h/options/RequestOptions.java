/*
 * Holds the parameters of a location, stop, POI or map search in a small set of fields, each
 * reached through several differently named getters and setters, so writing through one name
 * changes what the others return. The int startTime is also a bit set: addViaName ORs in 4 once
 * the name list holds anything, and setChangeCount ORs in 2 for a non-zero count. setSearchType
 * and setProductCode overwrite the whole value instead. The copy constructor builds new Location2,
 * GeoPoint, DateTime and list objects rather than sharing the source's references.
 */
package de.talnolor.data.h.options;

import android.text.TextUtils;

import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.datetime.filter.ConnectionFilterSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing ConnectionFilterSource is what requires setConnectionFilter and getConnectionFilter
 * further down.
 */
public class RequestOptions implements ConnectionFilterSource{

    /** Bitmaske: 4 = Via-Namen gesetzt, 2 = Umstiege gesetzt */
    private int startTime;

    /**
     * Written by setEndTime, setLocation, setQueryLocation, setOrigin and
     * setFromStation(Location2), and read by getEndTime and getLocation; null until one of them is
     * called.
     */
    private Location2 endTime;

    /**
     * Created here and never replaced, so getViaNames, getLocationAttributes and getMapFilters all
     * hand out this same live list, and setViaNames empties it in place.
     */
    private List<String> viaNames = new ArrayList<String>();
    /**
     * Also read as getProducts and getProductMask; a non-zero value set through setChangeCount or
     * setProductMask also sets bit 2 of startTime.
     */
    private int changeCount;

    private boolean walkAllowed;

    private boolean bikeAllowed;

    private GeoPoint fromStation;

    private GeoPoint toStation;

        /**
         * Shared with getZoom and setZoom, and starts at -1 instead of Java's default 0.
         */
        private int sortMode= -1;
        private int maxResults;
        /**
         * Also returned by getPoiTypes and set by setMaskItems; it stays null until set and is
         * stored by reference, not copied.
         */
        private List<String> viaFilter;
        /**
         * Also returned by getStopAttributes; it stays null until setDirectionFilter is called.
         */
        private List<String> directionFilter;

    /**
     * Also written by setDataSource and read by getMapCenter; the DateTime overload of
     * setTimeFilter does not touch it.
     */
    private GeoPoint timeFilter;

    private boolean withBox;
    private int maxDistance;
    private int stopClass;
    private boolean detailed;
    private boolean filterEnabled;
    private boolean refresh;

    public RequestOptions() {
    }

    /**
     * Kopierkonstruktor
     * @param ro Die zu kopierende Instanz
     */
    public RequestOptions(RequestOptions ro) {

        // The int is copied as it is, so bits 2 and 4 carry over. The addAll below bypasses
        // addViaName and cannot change them.
        this.startTime = ro.getStartTime();
        // Rebuilt from the source's name and serialized form, so the copy gets its own Location2.
        if (ro.getEndTime() != null)
            this.endTime = new Location2(ro.getEndTime().getName(), ro.getEndTime().toSerializedString());

            if(ro.getViaNames() != null) this.viaNames.addAll(ro.getViaNames());
            this.changeCount = ro.getChangeCount();
            this.walkAllowed = ro.isWalkAllowed();
            this.bikeAllowed = ro.isBikeAllowed();

            // Each GeoPoint is rebuilt by passing getY() first and getX() second, the same as for
            // timeFilter below.
            if(ro.getFromStation() != null) this.fromStation = new GeoPoint(ro.getFromStation().getY(), ro.getFromStation().getX());
            if(ro.getToStation() != null) this.toStation = new GeoPoint(ro.getToStation().getY(), ro.getToStation().getX());

            // Wraps the source's DateTime in a new DateTime object; the field itself is declared
            // further down.
            if(ro.getConnectionFilter() != null) this.connectionFilter = new DateTime(ro.getConnectionFilter());

            this.sortMode = ro.getSortMode();
            this.maxResults = ro.getMaxResults();
            // A null filter list stays null in the copy instead of becoming an empty list.
            if(ro.getViaFilter() != null)  this.viaFilter = new ArrayList<String>(ro.getViaFilter());
            if(ro.getDirectionFilter() != null) this.directionFilter = new ArrayList<String>(ro.getDirectionFilter());
            if(ro.getTimeFilter() != null) this.timeFilter = new GeoPoint(ro.getTimeFilter().getY(), ro.getTimeFilter().getX());
            // These six values are read directly from the source's fields, which code in the same
            // class may access.
            this.withBox = ro.withBox;
            this.maxDistance = ro.maxDistance;
            this.stopClass = ro.stopClass;
            this.detailed = ro.detailed;
            this.filterEnabled = ro.filterEnabled;
            this.refresh = ro.refresh;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
    public void setEndTime(Location2 endTime) {
        this.endTime = endTime;
    }


    public Location2 getEndTime() {
        return endTime;
    }

    public List<String> getViaNames() {
        return viaNames;
    }

    public void addViaName(String viaName) {
        // TextUtils.isEmpty is true for both null and "", so neither is added.
        if (!TextUtils.isEmpty(viaName))
            viaNames.add(viaName);
        // Bit 4 is set whenever the list is non-empty afterwards, even if this call added nothing,
        // and nothing in this class clears it except an overwrite of startTime. Example: starting
        // from 0, addViaName("bus") gives 4, and setChangeCount(3) then gives 6.
        if(viaNames.size()>0) {
            startTime = startTime | 4;
        }
    }

    /**
     * A null list is ignored; each element goes through addViaName, so it is filtered and flags
     * startTime one by one.
     */
    public void addViaNames(List<String> viaNames) {
        if (viaNames != null)
            for (String viaName : viaNames) {
                addViaName(viaName);
            }
    }

    public int getChangeCount() {
        return changeCount;
    }

    public void setChangeCount(int changes) {
        this.changeCount = changes;
        // Zero leaves startTime unchanged, so a bit 2 set earlier stays set.
        if(changeCount != 0) startTime = startTime | 2;
    }

    public boolean isWalkAllowed() {
        return walkAllowed;
    }

    public void setWalkAllowed(boolean walkAllowed) {
        this.walkAllowed = walkAllowed;
    }

    public boolean isBikeAllowed() {
        return bikeAllowed;
    }

    public void setBikeAllowed(boolean bikeAllowed) {
        this.bikeAllowed = bikeAllowed;
    }

    public GeoPoint getFromStation() {
        return fromStation;
    }

    public GeoPoint getToStation() {
        return toStation;
    }

    public void setStations(GeoPoint fromStation, GeoPoint toStation) {

        // Both points are stored by reference, and withBox is left as it is.
        this.fromStation = fromStation;
        this.toStation = toStation;
    }

    @Override
    public void setConnectionFilter(DateTime connectionFilter) {
        this.connectionFilter = connectionFilter;
    }

    @Override
    public DateTime getConnectionFilter() {
        return connectionFilter;
    }

    /**
     * Declared after its accessors. getDateTime also reads it, and setTimeFilter(DateTime) also
     * writes it.
     */
    private DateTime connectionFilter;


    public int getSortMode() {
        return this.sortMode;
    }

    public void setSortMode(int sortmode) {
        this.sortMode = sortmode;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public List<String> getViaFilter() {
        return viaFilter;
    }

    public void setViaFilter(List<String> viaFilter) {
        this.viaFilter = viaFilter;
    }

    public List<String> getDirectionFilter() {
        return directionFilter;
    }

    public void setDirectionFilter(List<String> directionFilter) {
        this.directionFilter = directionFilter;
    }

    public GeoPoint getTimeFilter() {
        return timeFilter;
    }

    public void setTimeFilter(GeoPoint timeFilter) {
        this.timeFilter = timeFilter;
    }

    /*
     * The names under which the callers use these options: startTime is the search type (bit 2
     * stops with the product mask changeCount, bit 4 POIs with the categories viaNames; 0 is a
     * location match of endTime), fromStation/toStation the corners of the box, timeFilter the
     * map centre, sortMode the zoom (negative: none), connectionFilter the time.
     */

    public int getType() {
        // getType, getMode and getResultCount all return the same startTime value, with bits 2 and
        // 4 included.
        return startTime;
    }

    public int getMode() {
        return startTime;
    }

    public void setSearchType(int type) {
        // Replaces the whole value and drops bits 4 and 2 set by addViaName and setChangeCount.
        // Set the type before adding names or a mask, or those bits are lost.
        this.startTime = type;
    }

    public int getResultCount() {
        return startTime;
    }

    public Location2 getLocation() {
        return endTime;
    }

    public void setLocation(Location2 location) {
        this.endTime = location;
    }

    public void setQueryLocation(Location2 location) {
        this.endTime = location;
    }

    public void setOrigin(Location2 location) {
        this.endTime = location;
    }

    /**
     * Writes endTime, like setLocation, and leaves the GeoPoint returned by getFromStation
     * untouched.
     */
    public void setFromStation(Location2 location) {
        this.endTime = location;
    }

    public List<String> getLocationAttributes() {
        return viaNames;
    }

    public List<String> getMapFilters() {
        return viaNames;
    }

    public void setViaNames(List<String> viaNames) {
        // Clearing first makes this a replacement. A null list leaves the list empty, but a bit 4
        // set by earlier names stays in startTime.
        this.viaNames.clear();
        addViaNames(viaNames);
    }

    public void addPoiCategory(List<String> categories) {
        addViaNames(categories);
    }

    public int getProducts() {
        return changeCount;
    }

    public int getProductMask() {
        return changeCount;
    }

    public void setProductMask(int mask) {
        // Goes through setChangeCount, so a non-zero mask also ORs bit 2 into startTime.
        setChangeCount(mask);
    }

    /**
     * The search type of StationLookup's callers: 2 stops, 4 POIs, 6 both.
     */
    public void setProductCode(int code) {
        // Overwrites startTime completely, unlike the OR done by addViaName and setChangeCount.
        setSearchType(code);
    }

    public List<String> getPoiTypes() {
        return viaFilter;
    }

    public void setMaskItems(List<String> items) {
        setViaFilter(items);
    }

    public List<String> getStopAttributes() {
        return directionFilter;
    }

    public GeoPoint getLowerLeft() {
        return fromStation;
    }

    public GeoPoint getMinPoint() {
        return fromStation;
    }

    public GeoPoint getUpperRight() {
        return toStation;
    }

    public GeoPoint getMaxPoint() {
        return toStation;
    }

    /**
     * Sets the corners and makes this a search inside the box.
     */
    public void setBounds(GeoPoint lowerLeft, GeoPoint upperRight) {
        setStations(lowerLeft, upperRight);
        this.withBox = true;
    }

    /**
     * Sets the corners; {@link #setWithBox(boolean)} decides whether the box is searched.
     */
    public void setBoundingBox(GeoPoint lowerLeft, GeoPoint upperRight) {
        setStations(lowerLeft, upperRight);
    }

    public boolean isBoundingBox() {
        return withBox;
    }

    public void setWithBox(boolean withBox) {
        this.withBox = withBox;
    }

    public GeoPoint getMapCenter() {
        return timeFilter;
    }

    public void setDataSource(GeoPoint mapCenter) {
        this.timeFilter = mapCenter;
    }

    public DateTime getDateTime() {
        return connectionFilter;
    }

    /**
     * Java picks this overload by argument type: a DateTime lands in connectionFilter, a GeoPoint
     * goes to timeFilter, and a plain null literal does not compile.
     */
    public void setTimeFilter(DateTime time) {
        this.connectionFilter = time;
    }

    public int getZoom() {
        return sortMode;
    }

    public void setZoom(int zoom) {
        this.sortMode = zoom;
    }

    public int getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public int getStopClass() {
        return stopClass;
    }

    public void setFilterCode(int stopClass) {
        this.stopClass = stopClass;
    }

    /**
     * Whether the results are read with all details.
     */
    public boolean isDetailed() {
        return detailed;
    }

    /**
     * Sets the value returned by isDetailed.
     */
    public void setLongRequest(boolean detailed) {
        this.detailed = detailed;
    }

    /**
     * filterEnabled and refresh have setters but no getters here; the copy constructor still
     * carries them over.
     */
    public void setFilterEnabled(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

}
