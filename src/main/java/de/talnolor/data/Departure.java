package de.talnolor.data;

import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.TaskFactory;

/**
* Class models departure and/or arrival information at a stop.
*/
public interface Departure extends StopInfo {

    /**
    * Returns <code>true</code> if the journey can be identified (has a journey id).
    * @return <code>true</code> if it has a journey id, <code>false</code> otherwise
    */
    public boolean hasJourneyId();

    /**
    * Returns the route details.
    * @return route details or <code>null</code> if not available
    */
    public RouteBase getRoute();

    /**
    * Returns the geo coordinates of the stop.
    * @return coordinates of the stop
    */
    public GeoPoint getPosition();

    /**
    * Requests full departure data.
    * @param tf task factory
    * @param cb callback
    */
    public void loadDetails(TaskFactory tf, LoadCallback cb);

    /**
    * Returns <code>true</code> if departure/arrival contains realtime data.
    * @return <code>true</code> if realtime data available, <code>false</code> otherwise
    */
    public boolean hasPrognosis();

    /**
    * Returns the departure/arrival direction (human readable).
    * @return departure/arrival direction or <code>null</code> if not available
    */
    public String getDirection();

    /**
    * Returns the problem/realtime state.
    * @return problem/realtime state
    */
    public TalnolorDataTypes.ProblemState getProblemState();

    /**
    * Returns the origin of the journey (human readable).
    * @return origin or <code>null</code> if not available
    */
    public String getOrigin();

    /**
    * Returns the frequency information of the departure/arrival.
    * @return frequency information or <code>null</code> if not available
    */
    public FrequencyInfo getFrequency();

    /**
     * Returns the caption of this departure or arrival. Caption requires getText; its linked
     * section and detail time default to null unless a subclass overrides them.
     */
    public Caption getCaption();

    /*
     * The names under which callers ask for the same data.
     */

    /**
     * Line (route code) of the journey; the product line unless the source has its own.
     */
    default String getLineRc() {
        return getLine();
    }

    default boolean isCancelled() {
        return getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
    }

    default boolean isRealtime() {
        return hasPrognosis();
    }

    default boolean hasRoute() {
        return hasPrognosis();
    }

    default boolean hasMapData() {
        return hasPrognosis();
    }

    default boolean isDirect() {
        return hasJourneyId();
    }

    default GeoPoint getCoordinates() {
        return getPosition();
    }

    default GeoPoint getGeoPoint() {
        return getPosition();
    }

    default GeoPoint getCurrentPosition() {
        return getPosition();
    }

    default void load(TaskFactory tf, LoadCallback cb) {
        loadDetails(tf, cb);
    }

    default void loadRoute(TaskFactory tf, LoadCallback cb) {
        loadDetails(tf, cb);
    }

    default void requestDetails(TaskFactory tf, LoadCallback cb) {
        loadDetails(tf, cb);
    }

    default RouteBase getPrognosis() {
        return getRoute();
    }

    default RouteBase getRouteBase() {
        return getRoute();
    }

    default Caption getJourneyRef() {
        return getCaption();
    }

    default Caption getHandle() {
        return getCaption();
    }

    default Caption getReference() {
        return getCaption();
    }

    default FrequencyInfo getFrequencyInfo() {
        return getFrequency();
    }

    default FrequencyInfo getFreq() {
        return getFrequency();
    }

    default String getOrg() {
        return getOrigin();
    }

    default String getOriginName() {
        return getOrigin();
    }

    default String getAlternateName() {
        return getOrigin();
    }

    default String getDest() {
        return getDirection();
    }

    default String getDestinationName() {
        return getDirection();
    }

    default String getDirectionText() {
        return getDirection();
    }
}
