package de.talnolor.data;

public interface Connection extends MessageList {

    public Section getDepartureSection();

    /**
     * ConnectionChecksum passes a leg index here, from 0 to getLegCount() - 1.
     */
    public Leg getLeg(int maxDepth);

    public Section getArrivalSection();

    /**
     * Only getDay() of this date is used by ConnectionChecksum. Leg times supply the time of day.
     */
    public DateTime getDate();

    public int getPrice();

    public int getDuration();

    public int getDepartureTime();

    public int getArrivalTime();

    public int getLegCount();

    public ConnectionKey getKey();

    public double getScore();

    public String getTicket();

    public TalnolorDataTypes.ConnectionGisType getGisType();

    public boolean isOnlyRail();

    public String getNote();

    public int getRating();

    /**
     * getDuration uses realtime times only when getAlternatives() returns IS_ALTERNATIVE.
     */
    public TalnolorDataTypes.ProblemState getProblemState();

    public TalnolorDataTypes.Alternatives getAlternatives();

    public TalnolorDataTypes.ChangeRating getChangeRating();

    public ReferenceTable getReferences();

    public int getFlags();

    public boolean isCancelled();

    public boolean isRoundTrip();

    public SotInfo getSotInfo();
}
