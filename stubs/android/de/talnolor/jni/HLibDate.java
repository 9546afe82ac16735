// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// a kernel date, packed as DDMMYYYY.
package de.talnolor.jni;

public class HLibDate {
	private final long packed;

	public HLibDate(long ddmmyyyy) {
		packed = ddmmyyyy;
	}

	public int getDay() {
		return (int) (packed / 1000000);
	}

	public int getMonth() {
		return (int) (packed / 10000 % 100);
	}

	public int getYear() {
		return (int) (packed % 10000);
	}

	public void release() {
	}
}
