// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here).
// It loads a plain-text plan from the plan path (the file "planb", else every file in "pooldir")
// and answers station, nearby and connection searches from it. One record a line, fields split
// by ';', '#' starts a comment:
//   I;id;validity;from;to;i;v;planbversion        plan info (getPlanInfo fields 0 to 6)
//   S;extId;name;x;y                              station, coordinates in millionths of a degree
//   T;name;attributes;extId@hhmm;extId@hhmm;...   trip running daily, times from 2400 on are the
//                                                 next day; attributes "code:priority:text" split by ','
package de.talnolor.jni;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HLibTalnolorKernel {
	static final Map<Integer, HLibLocation> stations = new LinkedHashMap<Integer, HLibLocation>();
	private static final List<Trip> trips = new ArrayList<Trip>();
	private static final List<String[]> plans = new ArrayList<String[]>();
	private static String planPath;
	private static String lastError = "";
	private static int error;
	private static HLibConnectionRequest request = new HLibConnectionRequest();
	private static HLibConnectionResult result;

	static class Trip {
		final String name;
		final List<HLibAttribute> attributes = new ArrayList<HLibAttribute>();
		final int[] stops, times;

		Trip(String[] fields) {
			name = fields[1];
			for (String attribute : fields[2].split(",")) {
				String[] a = attribute.split(":", 3);
				if (a.length == 3) {
					attributes.add(new HLibAttribute(a[0], a[2], Short.parseShort(a[1])));
				}
			}
			stops = new int[fields.length - 3];
			times = new int[stops.length];
			for (int i = 0; i < stops.length; i++) {
				String[] stop = fields[i + 3].split("@");
				stops[i] = Integer.parseInt(stop[0]);
				times[i] = Integer.parseInt(stop[1]) / 100 * 60 + Integer.parseInt(stop[1]) % 100;
				if (!stations.containsKey(stops[i])) {
					throw new IllegalArgumentException("trip " + name + ": unknown station " + stops[i]);
				}
			}
		}

		boolean hasAttribute(List<String> codes) {
			for (HLibAttribute attribute : attributes) {
				if (codes.contains(attribute.getCode().getValue(-2))) {
					return true;
				}
			}
			return false;
		}
	}

	public static void setPlanPath(String path) {
		planPath = path;
	}

	/** The stand-in has one mode of operation. */
	public static void setMode(int mode) {
	}

	/** The plan has one language, so the index has no effect. */
	public static void setLanguage(int language) {
	}

	public static boolean initialize(int language, boolean stationsOnly) {
		stations.clear();
		trips.clear();
		plans.clear();
		result = null;
		request = new HLibConnectionRequest();
		List<File> files = new ArrayList<File>();
		if (new File(planPath, "planb").isFile()) {
			files.add(new File(planPath, "planb"));
		} else if (new File(planPath, "pooldir").listFiles() != null) {
			files.addAll(Arrays.asList(new File(planPath, "pooldir").listFiles()));
			Collections.sort(files);
		}
		try {
			for (File file : files) {
				load(file, stationsOnly);
			}
		} catch (IOException | RuntimeException e) {
			lastError = e.toString();
			return false;
		}
		if (stations.isEmpty()) {
			lastError = "no stations in plan " + planPath;
			return false;
		}
		return true;
	}

	private static void load(File file, boolean stationsOnly) throws IOException {
		String[] info = {"", "", "", "", "0", "0", "0"};
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		try {
			for (String line; (line = in.readLine()) != null; ) {
				String[] fields = line.split(";", -1);
				if (fields[0].equals("I")) {
					System.arraycopy(fields, 1, info, 0, Math.min(fields.length - 1, info.length));
				} else if (fields[0].equals("S")) {
					int extId = Integer.parseInt(fields[1]);
					stations.put(extId, new HLibLocation(extId, fields[2], Long.parseLong(fields[3]), Long.parseLong(fields[4])));
				} else if (fields[0].equals("T") && !stationsOnly) {
					trips.add(new Trip(fields));
				}
			}
		} finally {
			in.close();
		}
		plans.add(info);
	}

	public static String getLastError() {
		return lastError;
	}

	public static HLibString getVersion() {
		return new HLibString("1.0", -2);
	}

	public static int getPlanCount() {
		return plans.size();
	}

	public static HLibString getPlanInfo(int what, int plan) {
		return new HLibString(plans.get(plan)[what], -2);
	}

	public static HLibConnectionRequest getConnectionRequest() {
		return request;
	}

	/** Null until a search succeeded. */
	public static HLibConnectionResult getConnectionResult() {
		return result;
	}

	/** 0, or 1 when the last search lacked origin, destination, date or time. */
	public static int getError() {
		return error;
	}

	public static boolean search() {
		return searchWithVias();
	}

	/**
	 * Computes every connection of the search day (and the next) from the origin over the
	 * intermediate stops to a destination, drops those that leave earlier and arrive no sooner than another, and hands
	 * out three of them at the requested time.
	 */
	public static boolean searchWithVias() {
		result = null;
		List<Integer> waypoints = new ArrayList<Integer>(request.locations.get(1).values());
		waypoints.addAll(request.locations.get(2).values());
		Set<Integer> destinations = new java.util.HashSet<Integer>(request.locations.get(0).values());
		error = request.locations.get(1).isEmpty() || destinations.isEmpty() || request.date == null || request.time < 0 ? 1 : 0;
		if (error != 0) {
			return false;
		}
		List<int[]> rides = rides();
		List<HLibConnection> found = new ArrayList<HLibConnection>();
		for (int[] ride : rides) {
			Trip trip = trips.get(ride[0]);
			if (trip.stops[ride[2]] != waypoints.get(0)) {
				continue;
			}
			List<HLibConSection> sections = new ArrayList<HLibConSection>();
			int stop = waypoints.get(0), time = trip.times[ride[2]] + ride[1];
			for (int w = 1; w <= waypoints.size() && sections != null; w++) {
				List<HLibConSection> part = earliest(rides, stop, time, w < waypoints.size() ? Collections.singleton(waypoints.get(w)) : destinations);
				if (part == null) {
					sections = null;
				} else {
					sections.addAll(part);
					HLibConSection last = part.get(part.size() - 1);
					stop = last.trip.stops[last.to];
					time = last.timeAt(last.to);
				}
			}
			if (sections == null || sections.isEmpty() || request.maxChanges >= 0 && sections.size() - 1 > request.maxChanges) {
				continue;
			}
			HLibConnection connection = new HLibConnection(found.size(), sections, request.date);
			if (!found.isEmpty() && found.get(found.size() - 1).departure() == connection.departure()) {
				continue;
			}
			while (!found.isEmpty() && found.get(found.size() - 1).arrival() >= connection.arrival()) {
				found.remove(found.size() - 1);
			}
			found.add(new HLibConnection(found.size(), sections, request.date));
		}
		int first = 0, end = 0;
		if (request.direction == 0) {
			while (first < found.size() && found.get(first).departure() < request.time) {
				first++;
			}
			end = Math.min(first + 3, found.size());
		} else {
			while (end < found.size() && found.get(end).arrival() <= request.time) {
				end++;
			}
			first = Math.max(end - 3, 0);
		}
		result = new HLibConnectionResult(found, first, end);
		return true;
	}

	/** Loads one more connection later (forward) or earlier; false when there is none. */
	public static boolean loadMore(boolean forward) {
		return result != null && result.loadMore(forward);
	}

	/** Every ride between two neighbouring stops of a trip, today and tomorrow, by departure: {trip, day offset, stop index}. */
	private static List<int[]> rides() {
		List<int[]> rides = new ArrayList<int[]>();
		for (int t = 0; t < trips.size(); t++) {
			Trip trip = trips.get(t);
			if (!request.includedAttributes.isEmpty() && !trip.hasAttribute(request.includedAttributes) || trip.hasAttribute(request.excludedAttributes)) {
				continue;
			}
			for (int day = 0; day <= 1440; day += 1440) {
				for (int i = 0; i < trip.stops.length - 1; i++) {
					rides.add(new int[]{t, day, i});
				}
			}
		}
		Collections.sort(rides, new Comparator<int[]>() {
			@Override
			public int compare(int[] a, int[] b) {
				return trips.get(a[0]).times[a[2]] + a[1] - trips.get(b[0]).times[b[2]] - b[1];
			}
		});
		return rides;
	}

	/**
	 * Earliest arrival from a stop at a time to one of the targets (connection scan); the sections
	 * of that journey, or null if none reaches a target. Changing trips takes the change time.
	 */
	private static List<HLibConSection> earliest(List<int[]> rides, int from, int time, Set<Integer> targets) {
		Map<Integer, Integer> arrival = new HashMap<Integer, Integer>();
		Map<Integer, HLibConSection> reachedBy = new HashMap<Integer, HLibConSection>();
		Map<Long, Integer> boarded = new HashMap<Long, Integer>();
		arrival.put(from, time);
		for (int[] ride : rides) {
			Trip trip = trips.get(ride[0]);
			long key = ride[0] * 2L + ride[1] / 1440;
			Integer enter = boarded.get(key);
			Integer at = arrival.get(trip.stops[ride[2]]);
			if (enter == null && at != null && at + (trip.stops[ride[2]] == from ? 0 : request.changeTime) <= trip.times[ride[2]] + ride[1]) {
				enter = ride[2];
				boarded.put(key, enter);
			}
			if (enter != null) {
				int next = trip.stops[ride[2] + 1];
				Integer best = arrival.get(next);
				if (best == null || trip.times[ride[2] + 1] + ride[1] < best) {
					arrival.put(next, trip.times[ride[2] + 1] + ride[1]);
					reachedBy.put(next, new HLibConSection(trip, ride[1], enter, ride[2] + 1));
				}
			}
		}
		Integer target = null;
		for (Integer candidate : targets) {
			if (reachedBy.containsKey(candidate) && (target == null || arrival.get(candidate) < arrival.get(target))) {
				target = candidate;
			}
		}
		if (target == null) {
			return null;
		}
		LinkedList<HLibConSection> sections = new LinkedList<HLibConSection>();
		for (int stop = target; stop != from; stop = sections.getFirst().trip.stops[sections.getFirst().from]) {
			sections.addFirst(reachedBy.get(stop));
		}
		return sections;
	}
}
