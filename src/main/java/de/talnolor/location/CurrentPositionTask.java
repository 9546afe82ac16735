/*
 * Runs on a background thread started by GpsLocationProvider.start and answers the provider's
 * request for the current position. If a last fix is known, it looks up an address for its
 * coordinates and builds a virtual, selected Location2 tied to a current-position placeholder. It
 * then hands that Location2 to the provider's ResultCallback. If no fix is known, it asks the
 * location service for one with the provider as callback, and onLocationFound then runs this task
 * again. Both branches check provider.stopped under the provider's lock.
 */
package de.talnolor.location;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.framework.AppTools;

class CurrentPositionTask implements Runnable
{
    final GpsLocationProvider provider;

    CurrentPositionTask(GpsLocationProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public void run()
    {
        Location2 currentPosition = new Location2();
        currentPosition.setName(provider.appEnv.getContext().getString(R.string.haf_current_position));
        currentPosition.setType(98);

        LocationInfo lastLocation = provider.service.getLastLocation();
        if (lastLocation != null)
        {
            // Both are in millionths of a degree. For example, latitude 52.52 gives 52520000.
            int x = lastLocation.getLongitudeE6();
            int y = lastLocation.getLatitudeE6();
            // The lookup runs on this background thread, not on the main thread.
            String address = AppTools.getAddressFromCoords(provider.appEnv, x, y);
            Location2 gpsPosition = new Location2(address, "A=2@O=" + address + "@X=" + y + "@Y=" + x);
            gpsPosition.setX(y);
            gpsPosition.setY(x);
            gpsPosition.setType(2);

            gpsPosition.setRange(currentPosition.getRef(), -1, -1);
            gpsPosition.setVirtual(true);
            gpsPosition.setSelected(true);
            // Locking on the provider pairs with stop(), so no result is delivered once stop has
            // finished.
            synchronized (provider)
            {
                if (!provider.stopped)
                {
                    provider.resultCallback.onResult(gpsPosition, provider.requestCode);
                }
            }
        }
        else
        {
            // No last location known, we really need to wait for a position update:
            synchronized (provider)
            {
                if (!provider.stopped)
                {
                    // Waits up to provider.timeout, which is 20000 by default. A fix arrives in
                    // the provider's onLocationFound.
                    provider.service.requestLocation(true, provider.timeout, provider);
                }
            }
        }
    }
}
