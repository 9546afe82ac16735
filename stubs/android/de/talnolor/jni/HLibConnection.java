// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// one connection of the kernel's result. Times count in minutes from midnight of the search date.
package de.talnolor.jni;

import java.util.List;

public class HLibConnection {
	private final int id;
	private final List<HLibConSection> sections;
	private final HLibDate date;

	HLibConnection(int id, List<HLibConSection> sections, HLibDate date) {
		this.id = id;
		this.sections = sections;
		this.date = date;
	}

	int departure() {
		return sections.get(0).timeAt(sections.get(0).from);
	}

	int arrival() {
		HLibConSection last = sections.get(sections.size() - 1);
		return last.timeAt(last.to);
	}

	public int getId() {
		return id;
	}

	public int getSectionCount() {
		return sections.size();
	}

	public HLibConSection getSection(int index) {
		return sections.get(index);
	}

	public HLibDate getDate() {
		return new HLibDate(date.getDay() * 1000000L + date.getMonth() * 10000L + date.getYear());
	}

	public HLibTime getDuration() {
		return HLibTime.ofMinutes(arrival() - departure());
	}

	public int getTransferCount() {
		return sections.size() - 1;
	}

	public int getDistance() {
		int meters = 0;
		for (HLibConSection section : sections) {
			meters += section.getDistance();
		}
		return meters;
	}

	/** The stand-in plan has no fares: an invalid string. */
	public HLibString getFares() {
		return new HLibString(null, -2);
	}

	public void release() {
	}
}
