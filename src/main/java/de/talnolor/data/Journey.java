package de.talnolor.data;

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
}
