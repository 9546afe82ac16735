package de.talnolor.util;

import java.util.Calendar;

public abstract class CalendarProvider {
	private static CalendarProvider instance = null;

	public static CalendarProvider getInstance() {
		if (instance == null) {
			initialize();
		}
		return instance;
	}
	
	/**
	 * Always replaces the instance with a new SystemTimeSource; getInstance calls it only while
	 * none exists.
	 */
	public static void initialize() {
		instance = new SystemTimeSource();
	}

	/**
	 * gets current time in milliseconds
	 */
	public abstract long getTimeMillis();

	/**
	 * gets current time as a Calendar object
	 */
	public abstract Calendar getCalendar();
}
