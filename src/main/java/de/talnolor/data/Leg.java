package de.talnolor.data;

public interface Leg extends RouteGeometry, MessageList {

    /**
     * For Journey legs ConnectionChecksum reads this name character by character, so it must not
     * be null.
     */
    public String getName();

    /**
     * Its location's numeric id and planned departure feed the connection checksum.
     */
    public Section getDepartureSection();

    public Section getArrivalSection();

    public int getDuration();

    public int getDistance();

    public String getTrainNumber();

    public TalnolorDataTypes.ChangeRating getChangeRating();

    public boolean isWalk();

    public Group<Attribute> getAttributes();

    public boolean isAlternative();

    public int getStatus();

    public int getPriority();

    public int getTravelTime();

    public int getDelay();

    public int getWaitTime();

    public int getRealtimeState();

    public int getPlannedState();
}
