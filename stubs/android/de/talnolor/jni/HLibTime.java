// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// a kernel time, given as hhmmss plus whole days.
package de.talnolor.jni;

public class HLibTime {
	private final int days, hours, minutes;

	public HLibTime(int hhmmss) {
		this(0, hhmmss / 10000, hhmmss / 100 % 100);
	}

	private HLibTime(int days, int hours, int minutes) {
		this.days = days;
		this.hours = hours;
		this.minutes = minutes;
	}

	/** Minutes after midnight of the search date; whole days go to getDays(). */
	static HLibTime ofMinutes(int minutesOfDay) {
		return new HLibTime(minutesOfDay / 1440, minutesOfDay % 1440 / 60, minutesOfDay % 60);
	}

	int toMinutes() {
		return days * 1440 + hours * 60 + minutes;
	}

	public int getDays() {
		return days;
	}

	public int getHours() {
		return hours;
	}

	public int getMinutes() {
		return minutes;
	}

	public void release() {
	}
}
