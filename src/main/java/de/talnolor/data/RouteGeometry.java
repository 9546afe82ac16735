package de.talnolor.data;

import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.TaskFactory;

import java.util.Vector;

/**
* Interface defines functions working with route geometry features.
*/
public interface RouteGeometry {

    /**
    * Set geo points of the route.
    * @param points list of geo points
    */
    public void setPoints(Vector<GeoPoint> points);

    /**
    * Returns <code>true</code> if geo points available.
    * @return <code>true</code> if geo points available, <code>false</code> otherwise
    */
    public boolean hasPoints();

    /**
    * Returns the stored geo points.
    * @return geo points
    */
    public Vector<GeoPoint> getPoints();

    /**
    * Requests the geometry information for the route.
    * @param tf task factory
    * @param cb callback
    */
    public void requestGeometry(TaskFactory tf, LoadCallback cb);


    default boolean hasPolyline() {
        return hasPoints();
    }

    default Vector<GeoPoint> getPolyline() {
        return getPoints();
    }

    default Vector<GeoPoint> getGeometry() {
        return getPoints();
    }

    default void setGeometry(Vector<GeoPoint> points) {
        setPoints(points);
    }
}
