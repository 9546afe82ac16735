package de.talnolor.location;

/**
 * Receives the device orientation measured by {@link CompassSensor}.
 */
public interface OrientationListener
{
	/**
	 * Called whenever the sensors deliver a new orientation.
	 * 
	 * @param azimuth represents the angle towards the north
	 * @param delta the bearing set in the {@link CompassSensor} minus the
	 * azimuth, or NaN if no bearing is set
	 */
	public void onOrientationChanged(float azimuth, float delta);

}
