package de.talnolor.location;

/**
 * This callback will be called by a {@link LocationRequest2} with the response.
 *
 */
public interface LocationCallback2
{
	/**
	 * This method will be called if the system is unable to get location
	 * information at all.
	 *
	 * @param error The current state of the LocationService.
	 */
	void onError(LocationError error);

	/**
	 * This method will be called if a location could be found.
	 *
	 * @param locationInfo Informations about the found location.
	 */
	void onLocationFound(LocationInfo locationInfo);

	/**
	 * This method will be called if a LocationRequest runs into a
	 * predefinied timeout.
	 */
	void onTimeout();

	/**
	 * This method will be called if the LocationService will be stopped.
	 */
	void onStop();
}
