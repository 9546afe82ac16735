/*
 * Receives the Play services client callbacks for a GoogleLocationService and feeds their results
 * back into it. On connect it stores any cached fix and calls onLocationUpdate, which posts the
 * task that asks for updates. The first update removes that subscription, stores the fix and
 * reports FOUND, so each round yields one location.
 */
package de.talnolor.location;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;

class GoogleLocationListener implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener
{
	final GoogleLocationService service;

	GoogleLocationListener(GoogleLocationService service)
	{
		this.service = service;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		// Updates that arrive after the client has disconnected, for example after stop, are
		// ignored.
		if (service.isConnected())
		{
			LocationServices.FusedLocationApi.removeLocationUpdates(service.apiClient, this);
			service.setLastLocation(new AndroidLocation(location));
			service.notifyState(LocationStatus.FOUND);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Log.e("GoogleLocationService", "GoogleApiClient connection has failed");
	}

	@Override
	public void onConnected(Bundle bundle)
	{
		Location lastLoc = null;
		try
		{
			lastLoc = LocationServices.FusedLocationApi.getLastLocation(service.apiClient);
		} catch (Exception e)
		{
			// LocationService not accessible
			service.notifyState(LocationStatus.ERR_NO_SERVICE);
		}
		// Even after an error, or with no cached fix, onLocationUpdate still runs below.
		if (lastLoc != null)
		{
			service.setLastLocation(new AndroidLocation(lastLoc));
		}
		service.onLocationUpdate();
	}

	@Override
	public void onConnectionSuspended(int i)
	{
		Log.d("GoogleLocationService", "GoogleApiClient connection has been suspend");
		service.notifyState(LocationStatus.ERR_NO_SERVICE);
	}
}
