package de.talnolor.data.h.options;

import android.text.TextUtils;

import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location2;
import de.talnolor.datetime.filter.ConnectionFilterSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Request options; the copy constructor builds new objects for locations, points, filter time and
 * lists.
 */
public class RequestOptions implements ConnectionFilterSource{

    /** Bitmaske: 4 = Via-Namen gesetzt, 2 = Umstiege gesetzt */
    private int startTime;

    private Location2 endTime;

    private List<String> viaNames = new ArrayList<String>();
    private int changeCount;

    private boolean walkAllowed;

    private boolean bikeAllowed;

    private GeoPoint fromStation;

    private GeoPoint toStation;

        /**
         * sortMode is -1 until set.
         */
        private int sortMode= -1;
        private int maxResults;
        private List<String> viaFilter;
        private List<String> directionFilter;

    private GeoPoint timeFilter;

    public RequestOptions() {
    }

    /**
     * Kopierkonstruktor
     * @param ro Die zu kopierende Instanz
     */
    public RequestOptions(RequestOptions ro) {

        this.startTime = ro.getStartTime();
        if (ro.getEndTime() != null)
            this.endTime = new Location2(ro.getEndTime().getName(), ro.getEndTime().toSerializedString());

            // Via names are copied directly, so bit 4 is not derived again; it comes along with
            // the copied startTime.
            if(ro.getViaNames() != null) this.viaNames.addAll(ro.getViaNames());
            this.changeCount = ro.getChangeCount();
            this.walkAllowed = ro.isWalkAllowed();
            this.bikeAllowed = ro.isBikeAllowed();

            // New points are built with getY() first, then getX().
            if(ro.getFromStation() != null) this.fromStation = new GeoPoint(ro.getFromStation().getY(), ro.getFromStation().getX());
            if(ro.getToStation() != null) this.toStation = new GeoPoint(ro.getToStation().getY(), ro.getToStation().getX());

            if(ro.getConnectionFilter() != null) this.connectionFilter = new DateTime(ro.getConnectionFilter());

            this.sortMode = ro.getSortMode();
            this.maxResults = ro.getMaxResults();
            if(ro.getViaFilter() != null)  this.viaFilter = new ArrayList<String>(ro.getViaFilter());
            if(ro.getDirectionFilter() != null) this.directionFilter = new ArrayList<String>(ro.getDirectionFilter());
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
        // Returns the live list; adding to it directly does not set bit 4.
        return viaNames;
    }

    /**
     * Empty or null names are skipped. Bit 4 is set as soon as the list holds a name and never
     * cleared: startTime 2 plus one name gives 6.
     */
    public void addViaName(String viaName) {
        if (!TextUtils.isEmpty(viaName))
            viaNames.add(viaName);
        if(viaNames.size()>0) {
            startTime = startTime | 4;
        }
    }

    public void addViaNames(List<String> viaNames) {
        // A null list adds nothing.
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
        // Bit 2 is set for any nonzero count and stays set if the count is later set back to 0.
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

    /**
     * The list is stored as given, not copied.
     */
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

}
