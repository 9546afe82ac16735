package de.talnolor.data.favorites;

import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;

import java.util.Comparator;

/**
 * Recent connections sort before old ones. Any pair that is not two ConnectionItems compares as
 * equal.
 */
class ConnectionComparator implements Comparator
{
	@Override
	public int compare(Object object1, Object object2)
	{
		return compareItems((FavoriteItem) object1, (FavoriteItem) object2);
	}

	public int compareItems(FavoriteItem item1, FavoriteItem item2)
	{
		int result = 0;
		if (item1 instanceof ConnectionItem && item2 instanceof ConnectionItem)
		{
			ConnectionItem connItem1 = ((ConnectionItem) item1);
			ConnectionItem connItem2 = ((ConnectionItem) item2);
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

	/**
	 * Recent connections: earliest departure first, then earliest arrival, then origin and
	 * destination names.
	 */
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

	/**
	 * Old connections: latest arrival first, then latest departure, then names.
	 */
	private int compareOld(ConnectionItem item1, ConnectionItem item2)
	{
		Connection conn1 = item1.getConnection();
		Connection conn2 = item2.getConnection();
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

	private int compareDepartures(Connection res1, Connection res2)
	{
		// Ties on the departure sort key fall back to the origin index.
		int result = res1.getDeparture().getSortKey()
				- res2.getDeparture().getSortKey();
		if (result == 0)
		{
			result = res1.getOrigin().getIndex() - res2.getOrigin().getIndex();
		}
		return result;
	}

	private int compareArrivals(Connection res1, Connection res2)
	{
		// The arrival is placed on the departure's date, combined with the destination time.
		DateTime time1 = new DateTime(res1.getDeparture().getDate(), res1.getDestination().getTime());
		DateTime time2 = new DateTime(res2.getDeparture().getDate(), res2.getDestination().getTime());
		return time1.toMinutes() - time2.toMinutes();
	}

	private int compareNames(Connection res1, Connection res2)
	{
		int result = res1.getOrigin().getLocation().getName().compareToIgnoreCase(res2.getOrigin().getLocation().getName());
		if (result == 0)
		{
			result = res1.getDestination().getLocation().getName().compareToIgnoreCase(res2.getDestination().getLocation().getName());
		}
		return result;
	}
}
