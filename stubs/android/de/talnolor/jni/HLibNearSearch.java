// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// stations of the loaded plan around a point, nearest first. A radius of 0 or less means no limit.
package de.talnolor.jni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class HLibNearSearch {
	private static List<HLibLocation> results = new ArrayList<HLibLocation>();
	private static List<Integer> distances = new ArrayList<Integer>();

	public static boolean search(final long x, final long y, int meters) {
		clear();
		List<HLibLocation> found = new ArrayList<HLibLocation>();
		for (HLibLocation station : HLibTalnolorKernel.stations.values()) {
			if (meters <= 0 || distance(x, y, station) <= meters) {
				found.add(station);
			}
		}
		Collections.sort(found, new Comparator<HLibLocation>() {
			@Override
			public int compare(HLibLocation a, HLibLocation b) {
				return distance(x, y, a) - distance(x, y, b);
			}
		});
		for (HLibLocation station : found) {
			results.add(station);
			distances.add(distance(x, y, station));
		}
		return !results.isEmpty();
	}

	public static int getResultCount() {
		return results.size();
	}

	public static HLibLocation getResult(int index) {
		return results.get(index).copy(-1);
	}

	public static int getDistance(int index) {
		return distances.get(index);
	}

	public static void clear() {
		results = new ArrayList<HLibLocation>();
		distances = new ArrayList<Integer>();
	}

	/** Distance in meters, flat-earth approximation; good enough within a timetable region. */
	static int distance(long x, long y, HLibLocation station) {
		double dx = (station.x - x) / 1e6 * 111320 * Math.cos(Math.toRadians((station.y + y) / 2e6));
		double dy = (station.y - y) / 1e6 * 110574;
		return (int) Math.round(Math.sqrt(dx * dx + dy * dy));
	}
}
