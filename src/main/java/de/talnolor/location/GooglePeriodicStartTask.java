/*
 * Main-thread step that subscribes a GooglePeriodicRequest's listener. A failure is routed through
 * onConnectionSuspended, so the callback gets ERR_NO_SERVICE.
 */
package de.talnolor.location;

import com.google.android.gms.location.LocationServices;

class GooglePeriodicStartTask implements Runnable {
	final GooglePeriodicRequest request;
	
	GooglePeriodicStartTask(GooglePeriodicRequest request)
	{
		this.request = request;
	}

	@Override
	public void run()
	{
		try
		{
			LocationServices.FusedLocationApi.requestLocationUpdates(request.apiClient, request.locationRequest, request.listener);
		} catch (Exception e)
		{
			request.listener.onConnectionSuspended(0);
		}
	}

}
