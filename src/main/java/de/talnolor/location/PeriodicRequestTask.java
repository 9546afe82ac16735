/*
 * Registers an AndroidPeriodicRequest's listener with the GPS and network providers on the main
 * thread, each with the request interval and a minimum distance of 0.
 */
package de.talnolor.location;

import android.location.LocationManager;

class PeriodicRequestTask implements Runnable
{
    final AndroidPeriodicRequest request;

    PeriodicRequestTask(AndroidPeriodicRequest request)
    {
        this.request = request;
    }

    @Override
    public void run()
    {
        // Only enabled providers are registered. With both off, nothing is registered and no error
        // is raised here.
        if (request.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            request.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0,
                    request.listener);
        }
        if (request.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            request.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, request.interval, 0,
                    request.listener);
        }
    }
}
