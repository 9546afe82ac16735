/*
 * Platform listener for an AndroidPeriodicRequest. Every location update is wrapped as an
 * AndroidLocation and passed to the request's callback without unregistering, so updates keep
 * arriving until the request is cancelled. Disabling a provider raises ERR_NO_PROVIDER only when
 * neither the GPS nor the network provider is still enabled. Status and enable events are only
 * logged.
 */
package de.talnolor.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

class PeriodicLocationListener implements LocationListener
{
    final AndroidPeriodicRequest request;

    PeriodicLocationListener(AndroidPeriodicRequest request)
    {
        this.request = request;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // Creates a new AndroidLocation per update, with no filtering by accuracy or age.
        request.callback.onLocationFound(new AndroidLocation(location));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        Log.d("AndroidPeriodicRequest", "onStatusChanged() " + provider);
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        Log.d("AndroidPeriodicRequest", "onProviderEnabled() " + provider);
    }

    /**
     * When a provider gets disabled, we ensure that there is still one provider active. If not, we notify about the
     * error.
     */
    @Override
    public void onProviderDisabled(String provider)
    {
        if (!isAnyProviderEnabled())
        {
            // The error goes straight to the callback. The listener stays registered.
            request.callback.onError(LocationError.ERR_NO_PROVIDER);
        }
    }

    protected boolean isAnyProviderEnabled()
    {
        boolean gpsEnabled = request.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean networkEnabled = request.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // For example, GPS off and network on gives true, so no error is reported.
        return gpsEnabled || networkEnabled;
    }
}
