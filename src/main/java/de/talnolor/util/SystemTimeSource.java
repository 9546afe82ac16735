/*
 * Supplies the current system time as epoch milliseconds and as a default Calendar.
 */
package de.talnolor.util;

import java.util.Calendar;

public class SystemTimeSource extends CalendarProvider
{
	@Override
	public long getTimeMillis()
	{
		return System.currentTimeMillis();
	}

	@Override
	public Calendar getCalendar()
	{
		return Calendar.getInstance();
	}
}
