package de.talnolor.data;

import java.util.Vector;

/**
* GIS location data model.
*/
public interface GisLocation extends Leg, GisItem {

    /**
    * Returns the GIS location type.
    * @return GIS type
    */
    public TalnolorDataTypes.IVGisType getGisType();

    /**
    * Returns state if location is a primary location.
    * @return <code>true</code> if a primary location, <code>false</code> otherwise
    */
    public boolean isPrimary();

    /**
    * Returns state if location is searchable.
    * @return <code>true</code> if searchable, <code>false</code> otherwise
    */
    public boolean isSearchable();

    /**
    * Returns state if location is a default location.
    * @return <code>true</code> if a default location, <code>false</code> otherwise
    */
    public boolean isDefault();


    /*
     * The names under which callers ask for the same data.
     */

    default boolean isDetailsLoaded() {
        return hasPathPoints();
    }

    default boolean isDetailsUnavailable() {
        return false;
    }

    default boolean hasSteps() {
        return hasPathPoints();
    }

    default Vector<PathPoint> getSteps() {
        return getPathPoints();
    }

    default boolean hasStops() {
        return hasPathPoints();
    }

    default Vector<PathPoint> getStops() {
        return getPathPoints();
    }
}
