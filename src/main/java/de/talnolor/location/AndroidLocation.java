/*
 * Adapts a platform android.location.Location to LocationInfo, reading each value from the wrapped
 * object when it is asked for.
 */
package de.talnolor.location;

import android.location.Location;

import de.talnolor.data.DateTime;
import de.talnolor.data.GeoPoint;

public class AndroidLocation extends LocationInfo {
	private Location location;
	
	public AndroidLocation(Location location) {
		this.location = location;
	}
	
	@Override
	public GeoPoint getGeoPoint() {
		// A new GeoPoint is built from the latitude and longitude in decimal degrees on every
		// call.
		return new GeoPoint(location.getLatitude(), location.getLongitude());
	}

	@Override
	public DateTime getTime() {
		DateTime time = new DateTime();
		// Location.getTime is in milliseconds since the epoch, UTC.
		time.setTime(location.getTime());
		
		return time;
	}

	@Override
	public int getAltitude() {
		// The cast truncates toward zero, so 123.9 m becomes 123. It gives 0 when the fix has no
		// altitude.
		return (int)location.getAltitude();
	}

	@Override
	public AltitudeType getAltitudeType() {
		if (location.hasAltitude()) {
			return AltitudeType.METERS_NN;
		} else {
			return AltitudeType.UNKNOWN;
		}
	}
	
	@Override
	public int getAccuracy() {
		// Truncated the same way. In METERS mode a smaller value means a more accurate fix.
		return (int)location.getAccuracy();
	}

	@Override
	public AccuracyType getAccuracyType() {
		if (location.hasAccuracy()) {
			return AccuracyType.METERS;
		} else {
			return AccuracyType.UNKNOWN;
		}
	}
	
	@Override
	public int getBearing() {
		if (location.hasBearing()) {
			return (int) location.getBearing();
		} else {
			// -1 marks an absent bearing. A present bearing is truncated, so 359.7 becomes 359.
			return -1;
		}
	}
	
	@Override
	public Location getLocation()
	{
		return location;
	}
}
