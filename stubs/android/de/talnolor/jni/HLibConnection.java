// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// one connection of the kernel's result. Its date is the day it departs on, and its times count in
// minutes from midnight of that day.
package de.talnolor.jni;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class HLibConnection {
	private final int id;
	private final List<HLibConSection> sections = new ArrayList<HLibConSection>();
	private final HLibDate date;
	/** Whole days from the search date to the connection's date. */
	private final int days;

	/** The sections' times count from the search date. */
	HLibConnection(int id, List<HLibConSection> sections, HLibDate searchDate) {
		this.id = id;
		days = sections.get(0).timeAt(sections.get(0).from) / 1440;
		for (HLibConSection section : sections) {
			this.sections.add(new HLibConSection(section.trip, section.dayOffset - days * 1440, section.from, section.to));
		}
		LocalDate day = LocalDate.of(searchDate.getYear(), searchDate.getMonth(), searchDate.getDay()).plusDays(days);
		date = new HLibDate(day.getDayOfMonth() * 1000000L + day.getMonthValue() * 10000L + day.getYear());
	}

	/** Minutes from midnight of the search date, as arrival(). */
	int departure() {
		return days * 1440 + sections.get(0).timeAt(sections.get(0).from);
	}

	int arrival() {
		HLibConSection last = sections.get(sections.size() - 1);
		return days * 1440 + last.timeAt(last.to);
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
