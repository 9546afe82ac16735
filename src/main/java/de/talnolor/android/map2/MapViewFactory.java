package de.talnolor.android.map2;

import de.talnolor.app.AppEnvironment;

/**
 * This interface allows creating MapController instances.
 *
 */
public interface MapViewFactory {

    /**
     * Create a new map view.
     *
     * @param environment The app environment.
     * @return The new map view.
     */
    MapController createMapView(AppEnvironment environment);

}
