package de.talnolor.location;

import android.content.Context;

/**
 * Holds the parameters of a location request: the update interval, the callback for the results and a Context for
 * accessing platform components such as Android's LocationManager.
 */
public abstract class LocationRequest2
{
    protected long interval;
    protected LocationCallback2 callback;
    protected Context context;
    
    /**
     * Constructs a LocationRequest object to request location information from a LocationService.
     * 
     * @param interval
     *            desired interval between location updates.
     * @param callback
     *            the callback which receives the result events, including the requested LocationInfos.
     * @param context
     *            the context which is used for contacting a Provider (e.g. the Android LocationService)
     * @see #start()
     */
    public LocationRequest2(long interval, LocationCallback2 callback, Context context)
    {
        super();
        this.interval = interval;
        this.callback = callback;
        this.context = context;
    }
    
    /** Start the request. */
    protected abstract void start();
    
    /** Cancel an ongoing request. */
    protected abstract void cancel();
}
