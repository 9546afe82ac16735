package de.talnolor.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import de.talnolor.data.GeoPoint;
import de.talnolor.resources.StringIds;

public class GeoUtils {
	/**
	 * Equatorial circumference in meters.
	 */
	public static double earthCircumference = 4.007501668557849E7d;

	/**
	 * Great-circle distance in meters between two points given in micro-degrees.
	 */
	public static int distanceMeters(GeoPoint point1, GeoPoint point2) {
		// Spherical law of cosines on a sphere of 6378137 m radius, with the inputs in
		// micro-degrees. For near-identical points, rounding can push the acos argument above 1;
		// the NaN then casts to 0. The cast truncates toward zero.
		double lat1 = point1.getY() * 0.017453292f / 1E6;
		double lat2 = point2.getY() * 0.017453292f / 1E6;
		double lon = (point1.getX() - point2.getX()) * 0.017453292f / 1E6;
		double d = Math.acos(Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon) + Math.sin(lat1) * Math.sin(lat2))
				* 6378137;
		return (int) d;
	}

	/**
	 * Funktion um die Richtung von point1 aus zu point2 zu ermitteln
	 *
	 * @param point1 startpunkt
	 * @param point2 zielpunkt
	 * @return Winkel im Bereich von 0-359.9999
	 */
	public static double bearing(GeoPoint point1, GeoPoint point2) {
		double lat1 = Math.toRadians(point1.getY() / 1E6);
		double long1 = Math.toRadians(point1.getX() / 1E6);
		double lat2 = Math.toRadians(point2.getY() / 1E6);
		double long2 = Math.toRadians(point2.getX() / 1E6);

		double brng;
		{
			double lat0 = lat2;
			double lat_ = lat1;
			double delta_long = long2 - long1;
			double y = Math.sin(delta_long) * Math.cos(lat0);
			double x = Math.cos(lat_) * Math.sin(lat0) - Math.sin(lat_) * Math.cos(lat0) * Math.cos(delta_long);
			brng = Math.atan2(y, x);
		}

		brng = Math.toDegrees(brng);

		// atan2 returns -180 to 180. Adding 360 and taking the remainder maps that to [0, 360), so
		// -90 becomes 270.
		return (brng + 360.0) % 360.0;
	}

	/**
	 * Berechnet einen Punkt, welcher von einem start GeoPunkt in einem gewissen Winkel einer gegebenen Länge strahlt.
	 *
	 * @param start    Startpunkt des Strahls
	 * @param distance Länge des Strahls in Metern
	 * @param bearing  der Winkel in Grad
	 * @return den Endpunkt des Strahls
	 */
	public static GeoPoint destinationPoint(GeoPoint start, double distance, float bearing) {
		float R = 6378137;
		float brng = 0.017453292f * bearing;

		double lat2;
		double lon2;
		{
			// Angular distance in radians, on the same 6378137 m sphere.
			double distRatio = distance / R;

			double lat1 = 0.017453292f * start.getY() / 1E6;
			double lon1 = 0.017453292f * start.getX() / 1E6;

			lat2 = Math.asin(Math.sin(lat1) * Math.cos(distRatio)
					+ Math.cos(lat1) * Math.sin(distRatio) * Math.cos(brng));
			lon2 = Math.atan2(Math.sin(brng) * Math.sin(distRatio) * Math.cos(lat1),
					Math.cos(distRatio) - Math.sin(lat1) * Math.sin(lat2))
					+ lon1;
		}

		// Converts radians back to degrees. lon2 is not wrapped, so results can fall outside ±180.
		lat2 /= 0.01745329238474369d;
		lon2 /= 0.01745329238474369d;

		return new GeoPoint(lat2, lon2);
	}

	/**
	 * Calculates the Squared Distance to a LinearSegment
	 *
	 * @param start, end, point
	 * @return Squared Distance in Meters
	 */
	public static double squaredDistanceToSegment(GeoPoint start, GeoPoint end,
												  GeoPoint point) {
		// Builds a local plane around start. Distances along start's latitude give the x offsets,
		// and distances to the helper points give the y offsets. Each offset is negated when the
		// coordinate lies west or south of start.
		GeoPoint morphPro = new GeoPoint(start.getY(), end.getX());
		GeoPoint morphPoin = new GeoPoint(start.getY(), point.getX());

		int morphDProSt = distanceMeters(morphPro, start);
		int morphDProEn = distanceMeters(morphPro, end);
		int morphDPoinSt = distanceMeters(morphPoin, start);
		int morphDPoinPoi = distanceMeters(morphPoin, point);

		if (end.getX() - start.getX() < 0) {
			morphDProSt *= -1;
		}

		if (end.getY() - start.getY() < 0) {
			morphDProEn *= -1;
		}

		if (point.getX() - start.getX() < 0) {
			morphDPoinSt *= -1;
		}

		if (point.getY() - start.getY() < 0) {
			morphDPoinPoi *= -1;
		}

		double projection;
		if ((double) morphDPoinSt * morphDProSt + (double) morphDPoinPoi * morphDProEn <= 0.0) {
			// point lies before start
			projection = 0.0;
		} else {
			morphDPoinSt = morphDProSt - morphDPoinSt;
			morphDPoinPoi = morphDProEn - morphDPoinPoi;
			double t = (double) morphDPoinSt * morphDProSt + (double) morphDPoinPoi * morphDProEn;
			if (t <= 0.0) {
				// point lies behind end
				projection = 0.0;
			} else {
				projection = t * t / ((double) morphDProSt * morphDProSt + (double) morphDProEn * morphDProEn);
			}
		}

		double result = (double) morphDPoinPoi * morphDPoinPoi + (double) morphDPoinSt * morphDPoinSt - projection;
		// Rounding can make the result slightly negative, so it is clamped to 0.
		return result < 0.0 ? 0.0 : result;
	}

	/**
	 * Calculates the Distance to a LinearSegment in meters
	 *
	 * @param start: StartPoint of the LinearSegment
	 * @param end:   EndPoint of the LinearSegment
	 * @param point: in question
	 * @return Distance to the LinearSegment in Meters
	 */
	public static int distanceToSegment(GeoPoint start, GeoPoint end, GeoPoint point) {

		double dist = squaredDistanceToSegment(start, end, point);
		long res = Math.round(Math.sqrt(dist));
		// Rounds to whole meters and caps at Integer.MAX_VALUE before narrowing to int.
		return (int) (res > Integer.MAX_VALUE ? Integer.MAX_VALUE : res);
	}

	/**
	 * Position of the projection of point onto the segment from start to end, in percent of the segment length,
	 * or -1 if the projection lies outside the segment.
	 */
	public static int deviationPercent(GeoPoint start, GeoPoint end, GeoPoint point) {
		GeoPoint morphPro = new GeoPoint(start.getY(), end.getX());
		GeoPoint morphPoin = new GeoPoint(start.getY(), point.getX());

		int morphDProSt = distanceMeters(morphPro, start);
		int morphDProEn = distanceMeters(morphPro, end);
		int morphDPoinSt = distanceMeters(morphPoin, start);
		int morphDPoinPoi = distanceMeters(morphPoin, point);

		if (end.getX() - start.getX() < 0) {
			morphDProSt *= -1;
		}

		if (end.getY() - start.getY() < 0) {
			morphDProEn *= -1;
		}

		if (point.getX() - start.getX() < 0) {
			morphDPoinSt *= -1;
		}

		if (point.getY() - start.getY() < 0) {
			morphDPoinPoi *= -1;
		}

		// -1 means the projection falls before start or beyond end.
		if ((double) morphDPoinSt * morphDProSt + (double) morphDPoinPoi * morphDProEn <= 0.0) {
			return -1;
		}

		double t = (double) (morphDProSt - morphDPoinSt) * morphDProSt + (double) (morphDProEn - morphDPoinPoi) * morphDProEn;
		if (t <= 0.0)
			return -1;
		else {

			double dist = t * t / ((double) morphDProSt * morphDProSt + (double) morphDProEn * morphDProEn);
			long res = Math.round(Math.sqrt(dist));

			int distance = (int) (res > Integer.MAX_VALUE ? Integer.MAX_VALUE : res);
			int full = distanceMeters(start, end);
			// For example, a full length of 1000 m and a distance of 250 m give 75.
			return (full - distance) * 100 / full;
		}
	}

	public static String reverseGeocode(Context ctx, @NonNull GeoPoint point) {
		// Formatted coordinates are the fallback whenever geocoding fails or yields nothing.
		String result = ctx.getString(
				StringIds.location_coordinates,
				point.getLatitude(), point.getLongitude());
		try {
			Address address = new Geocoder(ctx).getFromLocation(
					point.getLatitude(), point.getLongitude(), 1).get(0);
			StringBuilder geocoded = new StringBuilder();
			if (!TextUtils.isEmpty(address.getThoroughfare())) {
				geocoded.append(address.getThoroughfare());
			}
			if (!TextUtils.isEmpty(address.getSubThoroughfare())) {
				if (geocoded.length() > 0) {
					geocoded.append(" ");
				}
				geocoded.append(address.getSubThoroughfare());
			}
			if (!TextUtils.isEmpty(address.getLocality())) {
				if (geocoded.length() > 0) {
					geocoded.append(", ");
				}
				geocoded.append(address.getLocality());
			}
			// Used only when street, house number and locality are all empty. Address lines are
			// joined with ", " in descending index order.
			if (geocoded.length() == 0) {
				for (int i = address.getMaxAddressLineIndex(); i >= 0; i--) {
					geocoded.append(address.getAddressLine(i));
					if (i > 0) {
						geocoded.append(", ");
					}
				}
			}
			if (geocoded.length() > 0) {
				result = geocoded.toString();

			}
		} catch (Exception e) {
			Log.d("GeoUtils", "Reverse-Geocoding failed", e);
		}
		return result;
	}
}
