package de.talnolor.data;

public interface Connection extends MessageList {

    public Section getDeparturePlace();

    /**
     * ConnectionChecksum passes a leg index here, from 0 to getSectionCount() - 1.
     */
    public Leg getSection(int index);

    public Section getArrivalPlace();

    /**
     * Only getDay() of this date is used by ConnectionChecksum. Leg times supply the time of day.
     */
    public DateTime getDate();

    public int getDuration();

    public int getDistance();

    public int getWalkDistance();

    public int getChangeCount();

    public int getSectionCount();

    public ConnectionKey getValidity();

    public double getCo2();

    public String getCid();

    public TalnolorDataTypes.ConnectionGisType getGisType();

    public boolean hasOverviewMessages();

    public String getReconContext();

    public int getBadSectionIndex();

    /**
     * getDuration uses realtime times only when getAlternatives() returns IS_ALTERNATIVE.
     */
    public TalnolorDataTypes.ProblemState getProblemState();

    public TalnolorDataTypes.Alternatives getAlternatives();

    public TalnolorDataTypes.ChangeRating getChangeRating();

    public ReferenceTable getTariffReference();

    public int getTransferCount();

    public boolean isShowArsLink();

    public boolean isPreferred();

    public SotInfo getSotInfo();

    /*
     * The names under which callers ask for the same data.
     */

    default Section getDepartureSection() {
        return getDeparturePlace();
    }

    default Section getDeparture() {
        return getDeparturePlace();
    }

    default Section getDepartureStop() {
        return getDeparturePlace();
    }

    default Section getFirstSection() {
        return getDeparturePlace();
    }

    default Section getArrivalSection() {
        return getArrivalPlace();
    }

    default Section getArrival() {
        return getArrivalPlace();
    }

    default Section getArrivalStop() {
        return getArrivalPlace();
    }

    default Section getLastSection() {
        return getArrivalPlace();
    }

    default Section getDestination() {
        return getArrivalPlace();
    }

    /**
     * Location of the first stop.
     */
    default Location2 getFirstStop() {
        return getDeparturePlace().getLocation();
    }

    /**
     * Location of the last stop.
     */
    default Location2 getLastStop() {
        return getArrivalPlace().getLocation();
    }

    default DateTime getStart() {
        return getDate();
    }

    default DateTime getOrigin() {
        return getDate();
    }

    default DateTime getTime() {
        return getDate();
    }

    default DateTime getHeader() {
        return getDate();
    }

    /**
     * Departure at the first stop as a date and time.
     */
    default DateTime getStartTime() {
        return new DateTime(getDate().getDay(), getDepartureTime());
    }

    /**
     * Scheduled departure at the first stop (hhmm, following days + 2400).
     */
    default int getDepartureTime() {
        return getDeparturePlace().getDepartureTime();
    }

    /**
     * Scheduled arrival at the last stop (hhmm, following days + 2400).
     */
    default int getArrivalTime() {
        return getArrivalPlace().getArrivalTime();
    }

    default Leg getLeg(int index) {
        return getSection(index);
    }

    default Leg getPart(int index) {
        return getSection(index);
    }

    default int getLegCount() {
        return getSectionCount();
    }

    default ConnectionKey getKey() {
        return getValidity();
    }

    default ConnectionKey getServiceDays() {
        return getValidity();
    }

    default String getId() {
        return getCid();
    }

    default String getReconstructionKey() {
        return getReconContext();
    }

    default String getContextRecon() {
        return getReconContext();
    }

    default String getRefreshKey() {
        return getReconContext();
    }

    default int getProblemSectionIndex() {
        return getBadSectionIndex();
    }

    default TalnolorDataTypes.Alternatives getAlternative() {
        return getAlternatives();
    }

    default ReferenceTable getReferences() {
        return getTariffReference();
    }

    default ReferenceTable getPriceInfo() {
        return getTariffReference();
    }

    /**
     * Summary of the connection; it carries the counts, such as {@link #getTransferCount()}.
     */
    default Connection getInfo() {
        return this;
    }

    /**
     * Time that can be used on the way (-1: unknown).
     */
    default int getTimeWork() {
        return -1;
    }

    default boolean isKnownRoute() {
        return isPreferred();
    }

    default boolean isCancelled() {
        return getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    /**
     * Identifier of the connection; SOT master connections are "MASTERCON-0".
     */
    default String getTypeCode() {
        return getCid();
    }

}
