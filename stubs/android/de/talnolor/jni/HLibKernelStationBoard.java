// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// the kernel's station board. The stand-in answers from the trips it loaded with the plan, so
// there are no board tables to prepare.
package de.talnolor.jni;

public class HLibKernelStationBoard {
	public static void init() {
	}
}
