package de.talnolor.data;

import java.util.List;

/**
* Class managing list of {@link GeoPoint}.
*/
public class PointList {

    private List<GeoPoint> points;

    /**
     * Constructor.
     * @param points list of geo points
     */
    public PointList(List<GeoPoint> points) {
        // The list is kept by reference and may be null.
        this.points = points;
    }

    /**
     * Returns the number of points in the list.
     * @return number of points
     */
    public int getPointCount() {
        // A null list counts as empty.
        return points != null ? points.size() : 0;
    }

    /**
     * Returns the point of the list determined by the index.
     * @param index list index
     * @return geo point model object or <code>null</code> if no list available
     */
    public GeoPoint getPoint(int index) {
        // Returns null only when there is no list; an index out of range on a real list throws.
        return points != null ? points.get(index) : null;
    }

    /**
     * Returns the internal stored points.
     * @return list of points or <code>null</code> if not available
     */
    public List<GeoPoint> getPoints() {
        return points;
    }

}
