package de.talnolor.location;

/**
 * A simple Enum which describes the reason wherefore a {@link LocationRequest2}
 * was unable to retrieve a location.
 *
 */
public enum LocationError
{
	/**
	 * No location provider for retrieving location informations is enabled.
	 */
	ERR_NO_PROVIDER,

	/**
	 * The {@link LocationService} is inaccessible.
	 */
	ERR_NO_SERVICE
}
