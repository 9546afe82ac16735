/*
 * Platform listener for AndroidLocationService's single-fix mode. The first location update
 * unregisters it from every provider, stores the fix as the service's last location and reports
 * FOUND. When a provider is disabled, it reports ERR_NO_PROVIDER once the service finds no
 * provider enabled.
 */
package de.talnolor.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

class LocationServiceListener implements LocationListener
{
    final AndroidLocationService service;

    LocationServiceListener(AndroidLocationService service)
    {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        // stop further updates after the first fix:
        service.locationManager.removeUpdates(service.listener);
        // Stored before notifyState, so anyone receiving FOUND can already read the fix through
        // getLastLocation.
        service.setLastLocation(new AndroidLocation(location));
        service.notifyState(LocationStatus.FOUND);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // Status and enable events are only logged, under the service's tag.
        Log.d("AndroidLocationService", "onStatusChanged() " + provider);
    }

    @Override
    public void onProviderEnabled(String provider)
    {
        Log.d("AndroidLocationService", "onProviderEnabled() " + provider);
    }

    @Override
    public void onProviderDisabled(String provider)
    {
        // One provider going off while another stays on causes no report.
        if (!service.isAnyProviderEnabled())
        {
            service.notifyState(LocationStatus.ERR_NO_PROVIDER);
        }
    }
}
