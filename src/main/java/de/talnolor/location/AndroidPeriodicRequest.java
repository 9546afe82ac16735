/*
 * Periodic request against the platform LocationManager. start posts a PeriodicRequestTask to the
 * main thread, which registers this request's PeriodicLocationListener with each enabled provider
 * at the request interval. cancel unregisters that one listener from all providers at once.
 */
package de.talnolor.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * LocationRequest2 implementation for receiving consecutive position fixes from the Android LocationService.
 */
class AndroidPeriodicRequest extends LocationRequest2
{
    private final String logTag = "AndroidPeriodicRequest";
    /**
     * Package-visible, together with listener, for PeriodicRequestTask and
     * PeriodicLocationListener.
     */
    LocationManager locationManager;
    PeriodicLocationListener listener;

    public AndroidPeriodicRequest(long interval, LocationCallback2 callback, Context context)
    {
        super(interval, callback, context);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        listener = new PeriodicLocationListener(this);
    }

    @Override
    protected void start()
    {
        // Uses the main Looper because listener callbacks arrive on the Looper of the registering
        // thread.
        new Handler(Looper.getMainLooper()).post(new PeriodicRequestTask(this));
    }

    @Override
    protected void cancel()
    {
        locationManager.removeUpdates(listener);
    }
}
