/*
 * Supplies the Google Maps implementation of MapController, creating a new GoogleMapController for
 * the given environment on every call.
 */
package de.talnolor.android.map2.googlemaps;

import de.talnolor.android.map2.MapController;
import de.talnolor.android.map2.MapViewFactory;
import de.talnolor.app.AppEnvironment;

public class GoogleMapViewFactory implements MapViewFactory
{

    @Override
    public MapController createMapView(AppEnvironment env)
    {
        return new GoogleMapController(env);
    }

}
