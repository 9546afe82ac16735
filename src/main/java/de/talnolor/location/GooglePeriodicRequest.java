/*
 * A repeating location request with its own Play services client, created by
 * GoogleLocationService.createRequest. start connects the client; the listener's onConnected then
 * calls requestLocationUpdates, which posts GooglePeriodicStartTask to the main thread. cancel
 * unsubscribes and disconnects.
 */
package de.talnolor.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

class GooglePeriodicRequest extends LocationRequest2{
	
	private final String logTag = "GooglePeriodicRequest";
	
	GoogleApiClient apiClient;
	
	GooglePeriodicListener listener;
	
	LocationRequest locationRequest;
	
	public GooglePeriodicRequest(long minTime, LocationCallback2 callback,
			Context context) {
		super(minTime, callback, context);
		listener = new GooglePeriodicListener(this);
		apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(listener)
				.addOnConnectionFailedListener(listener).addApi(LocationServices.API).build();
		
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// minTime is both the wanted and the fastest interval, so updates come about once per
		// minTime ms. addPeriodicRequest rejects negative values before this point.
		locationRequest.setInterval(minTime);
		locationRequest.setFastestInterval(minTime);
	}

	@Override
	protected void start() {
		apiClient.connect();
	}
	
	final void requestLocationUpdates()
	{
        // Subscribing runs on the main thread, whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new GooglePeriodicStartTask(GooglePeriodicRequest.this));
	}

	@Override
	protected void cancel() {
		// removeLocationUpdates throws IllegalStateException on a client that is not connected
		// yet; the client is disconnected all the same, which ends a connect still under way.
		try
		{
			LocationServices.FusedLocationApi.removeLocationUpdates(this.apiClient, listener);
		} catch (IllegalStateException e)
		{
		}
		this.apiClient.disconnect();
	}
}
