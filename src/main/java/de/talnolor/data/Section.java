package de.talnolor.data;

public interface Section extends MessageList {

    public Location2 getLocation();

    public String getLineName();

    public String getDirection();

    public boolean isWalk();

    public boolean isCancelled();

    /**
     * ConnectionChecksum reads these times as hhmm, e.g. 1430, and getSectionTime treats -1 as
     * missing.
     */
    public int getPlannedArrival();

    public int getPlannedDeparture();

    public int getRealtimeArrival();

    public int getRealtimeDeparture();

    public boolean isSkipped();

    public boolean isLast();

    public Group<Attribute> getAttributes();

    public boolean isFirst();

    public boolean isRealtime();

    public boolean isReachable();

    public String getTrack();

    public String getPlatform();

    public Location2 getOrigin();

    public Location2 getDestination();
}
