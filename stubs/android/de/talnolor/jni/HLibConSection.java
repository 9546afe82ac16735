// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// one section of a kernel connection, a ride on one trip from one stop to a later one. The
// stand-in plan holds trips only, no footpaths, so every section is a journey section (type 1).
package de.talnolor.jni;

public class HLibConSection {
	final HLibTalnolorKernel.Trip trip;
	final int dayOffset, from, to;

	HLibConSection(HLibTalnolorKernel.Trip trip, int dayOffset, int from, int to) {
		this.trip = trip;
		this.dayOffset = dayOffset;
		this.from = from;
		this.to = to;
	}

	int timeAt(int stopIndex) {
		return trip.times[stopIndex] + dayOffset;
	}

	public int getType() {
		return 1;
	}

	public HLibString getName() {
		return new HLibString(trip.name, -2);
	}

	/** The name of the trip's last stop. */
	public HLibString getDirection() {
		return HLibTalnolorKernel.stations.get(trip.stops[trip.stops.length - 1]).getName();
	}

	public HLibTime getTime() {
		return HLibTime.ofMinutes(timeAt(from));
	}

	public HLibBasicStop getDeparture() {
		return new HLibBasicStop(HLibTalnolorKernel.stations.get(trip.stops[from]), -1, timeAt(from));
	}

	public HLibBasicStop getArrival() {
		return new HLibBasicStop(HLibTalnolorKernel.stations.get(trip.stops[to]), timeAt(to), -1);
	}

	/** The stops of the section, from its departure to its arrival. */
	public int getStopCount() {
		return to - from + 1;
	}

	public HLibBasicStop getStop(int index) {
		int stop = from + index;
		return new HLibBasicStop(HLibTalnolorKernel.stations.get(trip.stops[stop]), stop == from ? -1 : timeAt(stop), stop == to ? -1 : timeAt(stop));
	}

	/** The trip's attributes are category 0; the stand-in plan has no others. */
	public int getAttributeCount(int category) {
		return category == 0 ? trip.attributes.size() : 0;
	}

	public HLibJourneyAttribute getAttribute(int category, int index) {
		return new HLibJourneyAttribute(trip.attributes.get(index));
	}

	int getDistance() {
		int meters = 0;
		for (int i = from; i < to; i++) {
			HLibLocation a = HLibTalnolorKernel.stations.get(trip.stops[i]);
			meters += HLibNearSearch.distance(a.x, a.y, HLibTalnolorKernel.stations.get(trip.stops[i + 1]));
		}
		return meters;
	}

	public void release() {
	}
}
