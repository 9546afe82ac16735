/*
 * Carries the parameters of a journey, departure or train-position request on top of RequestBase
 * as plain fields with getters and setters; nothing here checks ranges or sends anything. A few
 * methods only forward: setName goes to setStartName, setStop to the inherited setStart, and
 * setArrival to the inherited boolean setDeparture. getReturnFlag chooses between the stored
 * Departure and Connection. The via-point and bounds arrays are rebuilt on each set, and their
 * getters return the stored array itself.
 */
package de.talnolor.data.h.params;

import de.talnolor.data.Connection;
import de.talnolor.data.Departure;
import de.talnolor.data.Location2;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.search.RequestBase;

/**
 * Container fuer Abfrage-Parameter
 */
public class TripRequestParams extends RequestBase
{

    private int startDelay;
    private int endDelay;
    private int dayOffset;
    private int maxChanges;
    private Connection connection;
    /**
     * Defaults to CALC_ONLY, so a request that never sets the mode still has one.
     */
    private TalnolorDataTypes.ZugPosMode zugPosMode = TalnolorDataTypes.ZugPosMode.CALC_ONLY;
    /**
     * Null until setViaPoints is called, and then always exactly four values.
     */
    private int[] viaPoints;
    private boolean expertMode;
    private boolean bikeAllowed;
    private boolean walkAllowed;
    private String productFilter;
    private Departure departure;
    /**
     * Starts as "", and setStartName turns null into "", so getStartName never returns null.
     */
    private String name = "";
    private boolean useDefault;
    private boolean now;
    private int radius;
    private int[] bounds;
    private int maxResults;
    private int timeSpan;
    private int timeStep;
    private boolean realtimeOnly;


    public void setViaPoints(int value1, int value2, int value3, int value4) {
        // A new array on each call, so an array returned earlier by getViaPoints is not changed by
        // a later set.
        viaPoints = new int[] {value1, value2, value3, value4};
    }

    public int[] getViaPoints() {
        return viaPoints;
    }

	public TalnolorDataTypes.ZugPosMode getZugPosMode() {
		return zugPosMode;
	}

	public void setZugPosMode(TalnolorDataTypes.ZugPosMode zugPosMode) {
		this.zugPosMode = zugPosMode;
	}

    public int getStartDelay() {
        return startDelay;
    }

    public void setStartDelay(int startDelay) {
        this.startDelay = startDelay;
    }

    public int getEndDelay() {
        return endDelay;
    }

    public void setEndDelay(int endDelay) {
        this.endDelay = endDelay;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public void setExpertMode(boolean expertMode) {
        this.expertMode = expertMode;
    }

	public int getMaxChanges() {
		return maxChanges;
	}

	public void setMaxChanges(int maxChanges) {
		this.maxChanges = maxChanges;
	}

	public String getProductFilter() {
		return productFilter;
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

	public void setDeparture(Departure departure) {
		this.departure = departure;
	}

	public Departure getDeparture() {
		return this.departure;
	}

	public void setConnection(Connection conn) {
		this.connection = conn;
	}


    public Connection getConnection() {
        return connection;
    }

    /**
     * The journey or connection the request refers to; null for a request by time only.
     */
    public Object getReturnFlag() {
        // The departure takes precedence. Example: after setConnection(c) and setDeparture(d) the
        // result is d; with no departure set it is c, and with neither set it is null.
        return departure != null ? departure : connection;
    }

    /**
     * Name or number of the train searched for, "" without.
     */
    public String getStartName() {
        return name;
    }

    public void setStartName(String name) {
        // Null is stored as "", which keeps getStartName non-null for its callers.
        this.name = name != null ? name : "";
    }

    public void setName(String name) {
        setStartName(name);
    }

    public void setStop(Location2 stop) {
        // setStart is inherited from RequestBase; this method adds nothing to it.
        setStart(stop);
    }

    public void setArrival(boolean arrival) {
        // Calls the inherited boolean setDeparture with the inverted flag, not
        // setDeparture(Departure) above. For example, setArrival(true) passes false.
        setDeparture(!arrival);
    }

    /**
     * Use the server's defaults for the time window instead of the given time.
     */
    public boolean isUseDefault() {
        return useDefault;
    }

    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }

    /**
     * Search from now on, whatever the time set.
     */
    public boolean isNow() {
        return now;
    }

    public void setNow(boolean now) {
        this.now = now;
    }

    /**
     * Radius around the start in metres.
     */
    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Box in micro degrees: smallest and largest longitude, smallest and largest latitude; null
     * without.
     */
    public int[] getBounds() {
        return bounds;
    }

    public void setBounds(int minLon, int maxLon, int minLat, int maxLat) {
        // A new array on each call; getBounds returns null until this method has been called once.
        bounds = new int[]{minLon, maxLon, minLat, maxLat};
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    /**
     * Time span and step (milliseconds) of the positions of moving trains.
     */
    public int getTimeSpan() {
        return timeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public int getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(int timeStep) {
        this.timeStep = timeStep;
    }

    /**
     * productFilter stays null until this setter is called, so getProductFilter can return null.
     */
    public void setProductFilter(String productFilter) {
        this.productFilter = productFilter;
    }

    public boolean isRealtimeOnly() {
        return realtimeOnly;
    }

    public void setRealtimeOnly(boolean realtimeOnly) {
        this.realtimeOnly = realtimeOnly;
    }
}
