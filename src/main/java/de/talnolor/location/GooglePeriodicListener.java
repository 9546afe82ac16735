/*
 * Client callbacks for one GooglePeriodicRequest. A connect posts the update subscription, every
 * update goes straight to the request's callback, and failed or suspended connections become
 * ERR_NO_SERVICE errors. Unlike GoogleLocationListener it never unsubscribes after a fix, so
 * updates keep coming until the request is cancelled.
 */
package de.talnolor.location;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;

class GooglePeriodicListener implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener {
	
	final GooglePeriodicRequest request;
	
	GooglePeriodicListener(GooglePeriodicRequest request)
	{
		this.request = request;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fixes bypass the service's lastLocation and its better-location check.
		request.callback.onLocationFound(new AndroidLocation(location));
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d("GooglePeriodicRequest", "GoogleApiClient connection has failed");
		request.callback.onError(LocationError.ERR_NO_SERVICE);
	}

	@Override
	public void onConnected(Bundle bundle) {
		request.requestLocationUpdates();
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.d("GooglePeriodicRequest", "GoogleApiClient connection has been suspend");
		request.callback.onError(LocationError.ERR_NO_SERVICE);
	}

}
