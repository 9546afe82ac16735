// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// a stop of a section: station with arrival and departure time.
package de.talnolor.jni;

public class HLibBasicStop {
	protected Long handle = null;

	private HLibLocation location;
	private int arrival, departure;

	/**
	 * Wraps a native handle (HLibTrain); the stand-in has no native objects.
	 */
	public HLibBasicStop(Long handle) {
		this.handle = handle;
	}

	HLibBasicStop(HLibLocation location, int arrival, int departure) {
		this.location = location;
		this.arrival = arrival;
		this.departure = departure;
	}

	public HLibLocation getLocation() {
		return location.copy(-1);
	}

	/** Null where the stop has no arrival (the first stop of a section). */
	public HLibTime getArrivalTime() {
		return arrival < 0 ? null : HLibTime.ofMinutes(arrival);
	}

	/** Null where the stop has no departure (the last stop of a section). */
	public HLibTime getDepartureTime() {
		return departure < 0 ? null : HLibTime.ofMinutes(departure);
	}

	public void release() {
	}
}
