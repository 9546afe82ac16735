package de.talnolor.data;

public interface Section extends MessageList {

    public Location2 getLocation();

    public String getDeparturePlatform();

    public String getArrivalPlatform();

    public boolean isArrivalPlatformChanged();

    public boolean isDeparturePlatformChanged();

    /**
     * ConnectionChecksum reads these times as hhmm, e.g. 1430, and getSectionTime treats -1 as
     * missing.
     */
    public int getArrivalTime();

    public int getDepartureTime();

    public int getRealtimeArrivalTime();

    public int getRealtimeDepartureTime();

    /**
     * True when the realtime arrival is only approximate.
     */
    public boolean getArrivalRealtimeStatus();

    public boolean getDepartureRealtimeStatus();

    public Group<Attribute> getAttributes();

    public boolean isDepartureCancelled();

    public boolean isArrivalCancelled();

    public boolean isAdditionalStop();

    /**
     * Address of the train composition at arrival and departure, null without.
     */
    public String getArrivalFormation();

    public String getDepartureFormation();

    /**
     * Previous and next stop.
     */
    public Location2 getOrigin();

    public Location2 getDestination();

    /*
     * The names under which callers ask for the same data.
     */

    default Location2 getStop() {
        return getLocation();
    }

    default String getDepartureName() {
        return getLocation() == null ? null : getLocation().getName();
    }

    default String getArrivalName() {
        return getDepartureName();
    }

    default String getStopId() {
        return getLocation() == null ? null : getLocation().getRawId();
    }

    default String getPlatform() {
        return getDeparturePlatform();
    }

    default int getPlannedArrival() {
        return getArrivalTime();
    }

    default int getArrivalScheduledTime() {
        return getArrivalTime();
    }

    default int getEndTime() {
        return getArrivalTime();
    }

    default int getPlannedDeparture() {
        return getDepartureTime();
    }

    default int getDepartureScheduledTime() {
        return getDepartureTime();
    }

    default int getStartTime() {
        return getDepartureTime();
    }

    default int getScheduledTime() {
        return getDepartureTime();
    }

    default int getRealtimeArrival() {
        return getRealtimeArrivalTime();
    }

    default int getRealArrivalTime() {
        return getRealtimeArrivalTime();
    }

    default int getArrivalRealTime() {
        return getRealtimeArrivalTime();
    }

    default int getRealtimeDeparture() {
        return getRealtimeDepartureTime();
    }

    default int getRealDepartureTime() {
        return getRealtimeDepartureTime();
    }

    default int getDepartureRealTime() {
        return getRealtimeDepartureTime();
    }

    default int getRealtimeTime() {
        return getRealtimeDepartureTime();
    }

    default boolean getArrivalRtState() {
        return getArrivalRealtimeStatus();
    }

    default boolean getArrivalDelayInfo() {
        return getArrivalRealtimeStatus();
    }

    default boolean getArrivalDelayState() {
        return getArrivalRealtimeStatus();
    }

    default boolean getDepartureRtState() {
        return getDepartureRealtimeStatus();
    }

    default boolean getDepartureDelayInfo() {
        return getDepartureRealtimeStatus();
    }

    default boolean getDepartureDelayState() {
        return getDepartureRealtimeStatus();
    }

    default String getDeparturePlanUrl() {
        return getDepartureFormation();
    }

    default String getUrl() {
        return getDepartureFormation();
    }

    default String getArrivalPlanUrl() {
        return getArrivalFormation();
    }

    default String getSecondUrl() {
        return getArrivalFormation();
    }

}
