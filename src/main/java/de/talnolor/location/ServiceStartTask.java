/*
 * Starts a single-fix lookup for AndroidLocationService on the main thread.
 */
package de.talnolor.location;

import android.location.LocationManager;

class ServiceStartTask implements Runnable
{
    final AndroidLocationService service;

    ServiceStartTask(AndroidLocationService service)
    {
        this.service = service;
    }

    @Override
    public void run()
    {
        // Seeds only when nothing is stored, so a fix the service already holds is kept.
        if (service.getLastLocation() == null)
        {
            service.seedLastKnownLocations();
        }
        if (service.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            // Interval 0 and distance 0 ask for updates as fast as the provider delivers them.
            // LocationServiceListener removes them after the first fix.
            service.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, service.listener);
        }
        if (service.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            service.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, service.listener);
        }
    }
}
