package de.talnolor.data;

/**
* Class managing geo information of a point.
*/
public class GeoPoint {

    private int y;
    private int x;

    /**
    * Constructor.
    * @param y latitude * 1E6
    * @param x longitude * 1E6
    */
    public GeoPoint(int y, int x) {
        // Coordinates are stored as integer microdegrees, for example 52.52 becomes 52520000.
        super();
        this.y = y;
        this.x = x;
    }

    /**
    * Constructor.
    * @param latitude position in latitude
    * @param longitude position in longitude
    */
    public GeoPoint(double latitude, double longitude) {
        super();
        // The cast truncates toward zero, so precision beyond six decimals is lost: 13.4049999
        // becomes 13404999.
        this.y = (int) (latitude * 1E6);
        this.x = (int) (longitude * 1E6);
    }

    /**
    * Constructor.
    * @param loc location model object
    */
    public GeoPoint(Location2 loc){
        // Location2 already holds microdegree integers, so this uses the int constructor, latitude
        // first.
        this(loc.getY(), loc.getX());
    }

    /**
     * Returns the x value.
     * @return longitude * 1E6
     */
    public int getX() {
        return this.x;
    }

    /**
     * Returns the y value.
     * @return latitude * 1E6
     */
    public int getY() {
        return this.y;
    }

    /**
     * Returns the longitude.
     * @return longitude
     */
    public double getLongitude() {
        return this.x / 1E6;
    }

    /**
     * Returns the latitude.
     * @return latitude
     */
    public double getLatitude() {
        return this.y / 1E6;
    }

    /**
    * Converts this class to a {@link Location2} model object.
    * @param type location type
    * @return location model object
    */
    public Location2 toLocation(int type) {
        // The location gets an empty name and a raw ID built from these coordinates.
        Location2 loc = new Location2("", this.getX(), this.getY());
        loc.setType(type);
        return loc;
    }

    @Override
    public boolean equals(Object o) {
        boolean res = false;

        if ((o != null) && (o instanceof GeoPoint)) {
            GeoPoint p = (GeoPoint) o;

            if ((this.x == p.x) && (this.y == p.y)) {
                res = true;
            }
        }

        return res;
    }

    @Override
    public int hashCode() {
        // Hashes the same x and y that equals compares, so equal points hash alike; for example
        // x=13404954, y=52520008 hashes "[13404954, 52520008]".
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("[");
        sb.append(this.x);
        sb.append(", ");
        sb.append(this.y);
        sb.append("]");

        return sb.toString();
    }
}
