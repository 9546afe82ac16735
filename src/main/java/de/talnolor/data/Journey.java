package de.talnolor.data;

import de.talnolor.data.callback.LoadCallback;

import de.talnolor.fetch.TaskFactory;

/**
* Data model of a journey.
*/
public interface Journey extends RouteBase, Leg, Departure {

    /**
    * Returns number of portions (legs) that this journey is composed of.
    * @return number of portions (legs)
    */
    public int getLegCount();

    /**
    * Indicates that journey is complete.
    * @return <code>true</code> if journey is complete, <code>false</code> if not
    */
    public boolean isComplete();

    /**
     * Returns the extra marker attached to this journey.
     */
    public ExtraMarker getExtraMarker();

    public void setExtraMarker(ExtraMarker extraMarker);

    /**
     * Returns the departure at the given stop index of this journey.
     */
    Departure getDeparture(int index);

    /**
     * Journeys carry realtime data of their own.
     */
    public boolean isRealtime();

    /*
     * Data that the parent types describe in two ways, and the names under which callers ask
     * for journey data.
     */

    default String getLabel() {
        return getIconText();
    }

    default String getJourneyLabel() {
        return getIconText();
    }

    default String getProductLabel() {
        return getIconText();
    }

    default String getAlternativeLabel() {
        return getShortIconText();
    }

    default String getProductName() {
        return getName();
    }

    default String getTrainName() {
        return getName();
    }

    default int getTextColor() {
        return getForegroundColor();
    }

    default boolean hasRoute() {
        return getRoute() != null;
    }

    default String getIconRes() {
        return getIcon();
    }

    /**
     * Sets the realtime course of the journey; journeys without one ignore it.
     */
    default void setPrognosis(RouteBase prognosis) {
    }

    default boolean isSubscribable() {
        return true;
    }

    /**
     * Scheduled arrival at the end of the journey section (hhmm).
     */
    default int getEndTime() {
        return getArrivalSection().getArrivalTime();
    }

    /**
     * Whether the stops of the journey are known.
     */
    default boolean hasStopInfo() {
        return getStopCount() > 0;
    }

    /**
     * Further names of the journey (for example of coupled trains): the parallel journeys.
     */
    default int getAdditionalNameCount() {
        return getLegCount();
    }

    default Departure getAdditionalName(int index) {
        return getDeparture(index);
    }

    /**
     * Passenger feedback information of the journey; null when the server gives none.
     */
    default String getFeedbackInfo() {
        return null;
    }

    /**
     * A journey loads its details as a departure does (its stops and prognosis).
     */
    @Override
    void loadDetails(TaskFactory tf, LoadCallback cb);
}
