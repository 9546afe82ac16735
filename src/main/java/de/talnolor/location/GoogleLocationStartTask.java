/*
 * Main-thread step of GoogleLocationService.onLocationUpdate. It subscribes the listener when the
 * client is connected; otherwise it starts connecting, and onConnected then posts this task again.
 */
package de.talnolor.location;

import com.google.android.gms.location.LocationServices;

class GoogleLocationStartTask implements Runnable
{
	final GoogleLocationService service;

	GoogleLocationStartTask(GoogleLocationService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		if (service.isConnected())
		{
			try
			{
				LocationServices.FusedLocationApi.requestLocationUpdates(service.apiClient, service.locationRequest, service.listener);
			} catch (Exception e)
			{
				// LocationService not accessible
				service.notifyState(LocationStatus.ERR_NO_SERVICE);
			}
		} else
		{
			service.connect();
		}
	}
}
