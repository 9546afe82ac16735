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


    default int getRtDepartureTime() {
        return getRealtimeDepartureTime();
    }

    default int getRtArrivalTime() {
        return getRealtimeArrivalTime();
    }

    default boolean getArrivalState() {
        return getArrivalRealtimeStatus();
    }

    /**
     * Realtime time at this stop: the departure, or the arrival at a stop without departure;
     * -1 without realtime data.
     */
    default int getDelay() {
        return getDepartureTime() >= 0 ? getRealtimeDepartureTime() : getRealtimeArrivalTime();
    }

    /**
     * Planned time belonging to {@link #getDelay()}.
     */
    default int getTrainMode() {
        return getDepartureTime() >= 0 ? getDepartureTime() : getArrivalTime();
    }

    /**
     * Realtime status belonging to {@link #getDelay()}.
     */
    default boolean getDelayState() {
        return getDepartureTime() >= 0 ? getDepartureRealtimeStatus() : getArrivalRealtimeStatus();
    }

    /** The stop's location, as {@link #getLocation()}. */
    default Location2 getStopInfo() {
        return getLocation();
    }

    /** Where an indoor walk starts, as {@link #getLocation()}. */
    default Location2 getIndoorStartLocation() {
        return getLocation();
    }

    /** Where an indoor walk ends, as {@link #getLocation()}. */
    default Location2 getIndoorTargetLocation() {
        return getLocation();
    }

    /** The departure time, as {@link #getDepartureTime()}. */
    default int getTime() {
        return getDepartureTime();
    }

    /**
     * Whether the stop is cancelled or carries a main message.
     */
    default boolean hasAlert() {
        if (isDepartureCancelled() || isArrivalCancelled()) {
            return true;
        }
        for (int i = 0; i < getCount(); i++) {
            if (getMessage(i).getGroup() == TalnolorDataTypes.MessageGroup.MAIN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the stop carries any message.
     */
    default boolean hasWarning() {
        return getCount() > 0;
    }
}
