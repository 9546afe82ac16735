/*
 * Single-fix location service on top of the platform LocationManager. onLocationUpdate posts a
 * ServiceStartTask to the main thread, which seeds the last known fixes if none is stored and
 * registers the shared LocationServiceListener with the enabled GPS and network providers. That
 * listener unregisters itself after the first fix and reports FOUND. Periodic requests go to
 * separate AndroidPeriodicRequest objects through createRequest. One instance is kept, and it is
 * replaced whenever a different Context is passed.
 */
package de.talnolor.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * LocationService implementation that just uses the Android LocationService.
 */
public class AndroidLocationService extends LocationService
{
    private final String logTag = "AndroidLocationService";
    /**
     * Package-visible so ServiceStartTask and LocationServiceListener can use it.
     */
    LocationManager locationManager;
    /**
     * One listener is registered with both providers, so a single removeUpdates call unregisters
     * it from both.
     */
    LocationServiceListener listener;
    private static AndroidLocationService instance = null;
    private final static Object instanceLock = new Object();
    
    private AndroidLocationService(Context context)
    {
        super(context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        listener = new LocationServiceListener(this);
    }
    
    public static AndroidLocationService getInstance(Context context)
    {
        if (context == null)
        {
            // A null Context gives null instead of an instance.
            return null;
        }
        
        synchronized (instanceLock)
        {
            // Compares the Context by reference. Any other Context object builds a new instance.
            if (instance == null || context != instance.context)
            {
                instance = new AndroidLocationService(context);
            }
        }
        
        return instance;
    }
    
    @Override
    public void onLocationUpdate()
    {
        // Posted to the main Looper because requestLocationUpdates with a listener delivers
        // callbacks on the Looper of the calling thread.
        new Handler(Looper.getMainLooper()).post(new ServiceStartTask(this));
    }
    
    final void seedLastKnownLocations()
    {
        Location lastLocationGps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastLocationGps != null)
        {
            // The GPS fix is passed first and the network fix second. Which one is kept is up to
            // setLastLocation.
            setLastLocation(new AndroidLocation(lastLocationGps));
        }
        
        Location lastLocationNetwork = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (lastLocationNetwork != null)
        {
            setLastLocation(new AndroidLocation(lastLocationNetwork));
        }
    }
    
    @Override
    protected boolean isConnected()
    {
        // Counts as connected whenever the system returned a LocationManager.
        return locationManager != null;
    }
    
    @Override
    protected void onStop()
    {
        locationManager.removeUpdates(listener);
    }
    
    @Override
    protected LocationRequest2 createRequest(long interval, LocationCallback2 callback, Context context)
    {
        // Each call creates a separate request with its own listener, independent of this
        // service's listener.
        return new AndroidPeriodicRequest(interval, callback, context);
    }
    
}
