package de.talnolor.location;

import android.location.Location;

import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;

/**
 * A lightweight bean which represents a mobile position. Holds a GeoPoint and some more information about the position,
 * if available.
 */
public abstract class LocationInfo
{
    /**
     * Returns the position as a GeoPoint.
     */
    public abstract GeoPoint getGeoPoint();
    
    /** Gets latitude */
    public int getLatitudeE6()
    {
        return getGeoPoint().getY();
    }
    
    public double getLatitude()
    {
        // Example: 52520000 gives 52.52.
        return getLatitudeE6() / 1000000.0;
    }
    
    /** Gets longitude */
    public int getLongitudeE6()
    {
        return getGeoPoint().getX();
    }
    
    /** Gets longitude */
    public double getLongitude()
    {
        return getLongitudeE6() / 1000000.0;
    }
    
    /**
     * Returns the time of the position fix.
     */
    public abstract DateTime getTime();
    
    /**
     * Returns the altitude amount. Depending on the type, the altitude has other semantics.
     * 
     * @see AltitudeType
     */
    public int getAltitude()
    {
        // 0 here comes with AltitudeType UNKNOWN, so it is no real height; subclasses override
        // both together.
        return 0;
    }
    
    /**
     * Returns a type code that describes the semantics of the value provided with the getAltitude() method. In case of
     * absent altitude type, the type contains UNKNOWN.
     * 
     * @return type code
     * @see AltitudeType
     */
    public AltitudeType getAltitudeType()
    {
        return AltitudeType.UNKNOWN;
    }
    
    /**
     * Returns the accuracy. Depending on the type, the accuracy has other semantics.
     */
    public int getAccuracy()
    {
        // 0 comes with AccuracyType UNKNOWN and carries no meaning unless overridden.
        return 0;
    }
    
    /**
     * Returns the accuracy type. Depending on the type, the accuracy has other semantics.
     */
    public AccuracyType getAccuracyType()
    {
        return AccuracyType.UNKNOWN;
    }
    
    /**
     * Returns the bearing.
     * 
     * @return bearing in full degrees, -1 in case of <b>absent</b> bearing.
     */
    public int getBearing()
    {
        return -1;
    }
    
    /**
     * Returns the Android Location this LocationInfo is based on.
     */
    public abstract Location getLocation();
    
    /**
     * Returns true if this accuracy is at least as good as the other one's. Differing or unknown accuracy types give
     * false.
     */
    public boolean isAccuracyBetterOrEqual(LocationInfo other)
    {
        if (getAccuracyType() != other.getAccuracyType())
        {
            return false;
        }
        // Both types are equal here, so comparing the raw values is valid.
        switch (getAccuracyType())
        {
            case METERS:
                return getAccuracy() <= other.getAccuracy();
            case BINARY:
                return getAccuracy() >= other.getAccuracy();
            default:
                return false;
        }
    }
    
    /**
     * Name of the source of this fix: the provider of the Android location ("gps", "network",
     * "fused" ...), null when unknown.
     */
    public String getName()
    {
        Location location = getLocation();
        return location != null ? location.getProvider() : null;
    }

    @Override
    public String toString()
    {
        return this.getClass().getSimpleName() + ": <Lat , Lon: " + getLongitudeE6() / 1e6 + ", "
                + getLatitudeE6() / 1e6 + "> <Bearing: " + getBearing() + ">";
    }
}
