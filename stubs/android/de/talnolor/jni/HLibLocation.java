// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// a station of the loaded plan. Coordinates are in millionths of a degree.
package de.talnolor.jni;

public class HLibLocation {
	final int extId;
	final String name;
	final long x, y;
	private int rank = -1;
	private boolean valid;

	/**
	 * Looks the station up by its external id; isValid() tells whether the plan holds it.
	 */
	public HLibLocation(int extId) {
		HLibLocation station = HLibTalnolorKernel.stations.get(extId);
		this.extId = extId;
		this.name = station == null ? null : station.name;
		this.x = station == null ? 0 : station.x;
		this.y = station == null ? 0 : station.y;
		this.valid = station != null;
	}

	HLibLocation(int extId, String name, long x, long y) {
		this.extId = extId;
		this.name = name;
		this.x = x;
		this.y = y;
		this.valid = true;
	}

	/** A copy of a plan station with the given rank (-1 for none). */
	HLibLocation copy(int rank) {
		HLibLocation location = new HLibLocation(extId, name, x, y);
		location.rank = rank;
		return location;
	}

	public boolean isValid() {
		return valid;
	}

	public HLibString getName() {
		return new HLibString(name, -2);
	}

	public HLibString getStationName() {
		return getName();
	}

	public long getExtId() {
		return extId;
	}

	public long getX() {
		return x;
	}

	public long getY() {
		return y;
	}

	public int getRank() {
		return rank;
	}

	public void release() {
		valid = false;
	}
}
