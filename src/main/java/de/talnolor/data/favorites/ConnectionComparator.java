/*
 * Orders connection history entries. Entries that are not old come first, sorted by rising
 * departure minutes, then by the result of compareArrivals, then by station names. Old entries
 * follow, sorted the other way round by that same comparison and then by departure. Any pair where
 * either side is not a ConnectionItem compares as equal. ConnectionHistory hands this comparator
 * to its superclass, and this order places old entries last, which ConnectionHistory.trim relies
 * on when it scans from the end.
 */
package de.talnolor.data.favorites;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;

import java.util.Comparator;

class ConnectionComparator implements Comparator
{
	@Override
	public int compare(Object object1, Object object2)
	{
		// The raw Comparator interface passes Objects, so anything that is not a FavoriteItem
		// fails the cast with a ClassCastException.
		return compareItems((FavoriteItem) object1, (FavoriteItem) object2);
	}

	public int compareItems(FavoriteItem item1, FavoriteItem item2)
	{
		int result = 0;
		if (item1 instanceof ConnectionItem && item2 instanceof ConnectionItem)
		{
			ConnectionItem connItem1 = ((ConnectionItem) item1);
			ConnectionItem connItem2 = ((ConnectionItem) item2);
			// Old versus recent is decided first: a recent item is less than an old one, so a
			// mixed pair gives -1 or 1 whatever the times.
			if (connItem1.isOld())
			{
				if (connItem2.isOld())
				{
					result = compareOld(connItem1, connItem2);
				}
				else
				{
					result = 1;
				}
			}
			else
			{
				if (connItem2.isOld())
				{
					result = -1;
				}
				else
				{
					result = compareRecent(connItem1, connItem2);
				}
			}
		}
		return result;
	}

	private int compareRecent(ConnectionItem item1, ConnectionItem item2)
	{
		Connection conn1 = item1.getConnection();
		Connection conn2 = item2.getConnection();
		int result = compareDepartures(conn1, conn2);
		if (result == 0)
		{
			result = compareArrivals(conn1, conn2);
		}
		if (result == 0)
		{
			result = compareNames(conn1, conn2);
		}
		return result;
	}

	private int compareOld(ConnectionItem item1, ConnectionItem item2)
	{
		Connection conn1 = item1.getConnection();
		Connection conn2 = item2.getConnection();
		// Negated so the larger value from compareArrivals sorts first; for minute counts of 600
		// and 540 the result is -60, which puts the 600 item ahead.
		int result = -compareArrivals(conn1, conn2);
		if (result == 0)
		{
			result = -compareDepartures(conn1, conn2);
		}
		if (result == 0)
		{
			result = compareNames(conn1, conn2);
		}
		return result;
	}

	/**
	 * Difference of departure minutes: 480 against 495 gives -15, so the earlier departure sorts
	 * first.
	 */
	private int compareDepartures(Connection res1, Connection res2)
	{
		// Departure time on the connection's day; ties fall back to the names.
		return departureMinutes(res1) - departureMinutes(res2);
	}

	private int compareArrivals(Connection res1, Connection res2)
	{
		// The arrival time on the connection's day.
		DateTime time1 = ConnectionChecksum.getDateTime(res1);
		DateTime time2 = ConnectionChecksum.getDateTime(res2);
		return time1.getAbsoluteMinutes() - time2.getAbsoluteMinutes();
	}

	/**
	 * Combines the connection's day with the departure section time from ConnectionChecksum before
	 * taking the absolute minutes.
	 */
	private static int departureMinutes(Connection c)
	{
		return DateTime.of(c.getDate().getDay(), ConnectionChecksum.getSectionTime(c.getDeparture(), true)).getAbsoluteMinutes();
	}

	private int compareNames(Connection res1, Connection res2)
	{
		// Case-insensitive, so "Berlin" and "berlin" tie and the comparison falls through to the
		// arrival names.
		int result = res1.getDeparture().getLocation().getName().compareToIgnoreCase(res2.getDeparture().getLocation().getName());
		if (result == 0)
		{
			result = res1.getArrival().getLocation().getName().compareToIgnoreCase(res2.getArrival().getLocation().getName());
		}
		return result;
	}
}
