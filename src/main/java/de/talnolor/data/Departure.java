package de.talnolor.data;

import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.TaskFactory;

/**
* Class models departure and/or arrival information at a stop.
*/
public interface Departure extends StopInfo {

    /**
    * Returns <code>true</code> if departure/arrival cancelled.
    * @return <code>true</code> if departure/arrival cancelled, <code>false</code> otherwise
    */
    public boolean isCancelled();

    /**
    * Returns the route details.
    * @return route details or <code>null</code> if not available
    */
    public RouteBase getRoute();

    /**
    * Returns the geo coordinates of the stop.
    * @return coordinates of the stop
    */
    public GeoPoint getCoordinates();

    /**
    * Requests full departure data.
    * @param tf task factory
    * @param cb callback
    */
    public void load(TaskFactory tf, LoadCallback cb);

    /**
    * Returns <code>true</code> if departure/arrival contains realtime data.
    * @return <code>true</code> if realtime data available, <code>false</code> otherwise
    */
    public boolean isRealtime();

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
    * Returns the departure/arrival platform.
    * @return departure/arrival platform or <code>null</code> if not available
    */
    public String getPlatform();

    /**
    * Returns the line number (human readable) of the departure/arrival
    * @return line number or <code>null</code> if not available
    */
    public String getLine();

    /**
    * Returns the frequency information of the departure/arrival.
    * @return frequency information or <code>null</code> if not available
    */
    public FrequencyInfo getFrequencyInfo();

    /**
     * Returns the caption of this departure or arrival. Caption requires getText; its linked
     * section and detail time default to null unless a subclass overrides them.
     */
    public Caption getCaption();
}
