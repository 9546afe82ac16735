/*
 * Runnable that calls onLocationUpdate; addListener posts it to the main looper.
 */
package de.talnolor.location;

class LocationServiceStartTask implements Runnable
{
	final LocationService service;

	LocationServiceStartTask(LocationService service)
	{
		this.service = service;
	}

	@Override
	public void run()
	{
		service.onLocationUpdate();
	}
}
