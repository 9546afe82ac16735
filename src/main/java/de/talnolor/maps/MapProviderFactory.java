/*
 * Creates map views: a lazily created single instance reads MAP_STYLE once, and createMapView
 * builds a Google or OSM view for that stored style. createMapViewForStyle allows a different
 * style to be chosen per call.
 */
package de.talnolor.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import de.talnolor.app.AppConfig;
import de.talnolor.maps.hint.MapConfig;
import de.talnolor.maps.view.MapView2;
import de.talnolor.maps.gmap.GoogleMapFragment;
import de.talnolor.maps.fragment.MapFragment;

public class MapProviderFactory
{
    private static MapProviderFactory instance = null;
    private MapStyle style;
    
    /**
     * The first call builds the instance and reads the configuration; later changes to MAP_STYLE
     * have no effect on the stored style. There is no synchronization, so this first call is meant
     * to happen on one thread.
     */
    public static MapProviderFactory getInstance()
    {
        if (instance == null)
        {
            instance = new MapProviderFactory();
        }
        
        return instance;
    }
    
    @SuppressLint("DefaultLocale")
    private MapProviderFactory()
    {
        try
        {
            // The config value is upper-cased, so "osm" selects OSM, and an empty key means
            // "GOOGLE". An unknown name throws IllegalArgumentException, which is logged, and
            // style then falls back to GOOGLE.
            style = MapStyle.fromName(AppConfig.getInstance2().getString("MAP_STYLE", "GOOGLE").toUpperCase());
        }
        catch (Exception e)
        {
            // The catch takes any exception, including one from the configuration lookup, and also
            // falls back to GOOGLE.
            Log.w("MAPS", "Error in MapStyle: " + e.getMessage());
            style = MapStyle.GOOGLE;
        }
    }
    
    public MapView2 createMapView(Context context, MapConfig config)
    {
        return createMapViewForStyle(context, config, style);
    }
    
    /**
     * GOOGLE builds a GoogleMapFragment, OSM a MapFragment, and any other value falls to the
     * Google default; a null style throws NullPointerException from the enum switch.
     */
    public MapView2 createMapViewForStyle(Context context, MapConfig config, MapStyle style)
    {
        MapView2 mapView;
        
        switch (style)
        {
            case GOOGLE:
                mapView = new GoogleMapFragment(context, config);
                break;
            case OSM:
                mapView = new MapFragment(context, config);
                break;
            default:
                mapView = new GoogleMapFragment(context, config);
                break;
        }
        
        return mapView;
    }
}
