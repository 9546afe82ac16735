// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// the kernel's single connection request. Location group 1 holds the origin, group 2 the
// intermediate stops in order, group 0 the destination(s). The stand-in plan has no products, so
// search flags, stop flags and options have no effect.
package de.talnolor.jni;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HLibConnectionRequest {
	final List<TreeMap<Integer, Integer>> locations = new ArrayList<TreeMap<Integer, Integer>>();
	final List<String> includedAttributes = new ArrayList<String>();
	final List<String> excludedAttributes = new ArrayList<String>();
	HLibDate date;
	int time = -1, maxChanges = -1, changeTime = 0, direction = 0;

	HLibConnectionRequest() {
		clear();
	}

	public void clear() {
		locations.clear();
		for (int group = 0; group < 3; group++) {
			locations.add(new TreeMap<Integer, Integer>());
		}
		includedAttributes.clear();
		excludedAttributes.clear();
		date = null;
		time = -1;
		maxChanges = -1;
		changeTime = 0;
		direction = 0;
	}

	public void clearOptions() {
	}

	public static int getMaxLocations(int group) {
		return group == 1 ? 1 : 5;
	}

	public static int getMaxSearchFlag() {
		return 0;
	}

	public static int getLocationFlags(HLibLocation location) {
		return 0;
	}

	public void setSearchFlag(int group, int flag, boolean on) {
	}

	public void setStopFlag(int stop, int flag, boolean on) {
	}

	public void setOption(int option, boolean on) {
	}

	public void clearLocation(int group, int index) {
		locations.get(group).remove(index);
	}

	public void setLocation(int group, HLibLocation location) {
		setIndexedLocation(group, location, 0);
	}

	public void setViaLocation(int group, HLibLocation location, int flags, int index) {
		setIndexedLocation(group, location, index);
	}

	/** A null or unknown location clears the slot. */
	public void setIndexedLocation(int group, HLibLocation location, int index) {
		if (location == null || !HLibTalnolorKernel.stations.containsKey((int) location.getExtId())) {
			clearLocation(group, index);
		} else {
			locations.get(group).put(index, (int) location.getExtId());
		}
	}

	public boolean setDate(HLibDate date) {
		boolean valid = date.getDay() >= 1 && date.getDay() <= 31 && date.getMonth() >= 1 && date.getMonth() <= 12;
		if (valid) {
			this.date = new HLibDate(date.getDay() * 1000000L + date.getMonth() * 10000L + date.getYear());
		}
		return valid;
	}

	public boolean setTime(HLibTime time) {
		boolean valid = time.getHours() < 24 && time.getMinutes() < 60;
		if (valid) {
			this.time = time.toMinutes();
		}
		return valid;
	}

	public boolean setMaxChanges(int changes) {
		maxChanges = changes;
		return changes >= 0;
	}

	public boolean setChangeTime(int minutes) {
		changeTime = Math.max(minutes, 0);
		return minutes >= 0;
	}

	/** 0 searches forward from the time, 1 backward to it. */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/** Type 1 keeps only trips with one of the included attribute codes; other types drop trips with the code. */
	public void addFilter(HLibString code, int type) {
		(type == 1 ? includedAttributes : excludedAttributes).add(code.getValue(-2));
	}
}
