package de.talnolor.location;

/**
 * Contains constants which define the way how altitude values are interpreted.
 */
public enum AltitudeType
{
	/**
	 * AndroidLocation returns this when the platform Location has no altitude.
	 */
	UNKNOWN,
	/**
	 * If this altitude type is used, the altitude value is interpreted as an absolute height value in meters above
	 * Normal Null (NN).
	 */
	METERS_NN,
	/**
	 * If this altitude type is used, the altitude value is interpreted as a relative change in altitude in centimeters
	 * (cm).
	 */
	CM_RELATIVE
}
