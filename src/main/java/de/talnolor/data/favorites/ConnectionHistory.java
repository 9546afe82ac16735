/*
 * Keeps the stored connection history ordered by ConnectionComparator and maintains each item's
 * old flag. refresh re-marks items whose state moved between recent and old. trim drops old
 * connections more than a day away and keeps at most twenty old ones.
 */
package de.talnolor.data.favorites;

import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;

public class ConnectionHistory extends FavoriteCollection
{
	public ConnectionHistory(FavoriteStore storage, FavoriteFilter filter)
	{
		super(storage, filter, new ConnectionComparator());
	}

	@Override
	public synchronized boolean refresh(long lastUpdate, boolean forceReload)
	{
		// refreshOld runs only when the superclass refresh returns false, because ||
		// short-circuits.
		return super.refresh(lastUpdate, forceReload) || refreshOld();
	}
	
	private boolean refreshOld()
	{
		DateTime now = new DateTime();
		boolean removeOld = false;
		for (int i = 0; i < size(); i++)
		{
			if (get(i) instanceof ConnectionItem)
			{
				ConnectionItem connection = (ConnectionItem) get(i);
				boolean wasOld = connection.isOld();
				// Recomputed against one shared current time; a flip in either direction triggers
				// a change notification.
				connection.updateOld(now);
				if (connection.isOld() != wasOld)
				{
					removeOld = true;
				}
			}
		}
		if (removeOld)
		{
			notifyChanged();
		}
		return removeOld;
	}

	@Override
	protected boolean trim()
	{
		DateTime now = new DateTime();
		// Size is recorded before the snapshot handling, so the return value compares against the
		// starting count.
		int oldSize = size();
		FavoriteSnapshot snapshot = snapshot();
		restore((FavoriteSnapshot) null);
		int oldConnectionsCount = 0;
		// Scans from the end and stops at the first connection that is not old; items of other
		// types are passed over.
		for (int i = size() -1; i >= 0; i--)
		{
			if (get(i) instanceof ConnectionItem)
			{
				ConnectionItem connection = (ConnectionItem) get(i);
				if (connection.isOld())
				{
					// More than 24 * 60 = 1440 minutes away means the item is removed; otherwise
					// it is counted toward the limit below.
					if(ConnectionChecksum.minutesBetween(connection.getConnection(), now) > 24 * 60)
					{
						remove(connection);
					}
					else
					{
						oldConnectionsCount++;
					}
				}
				else
				{
					break;
				}
			}
		}
		// Removes from the end until 20 old connections remain; for example, 25 counted leads to
		// five removals.
		for (; oldConnectionsCount > 20; oldConnectionsCount--)
		{
			remove(get(size() - 1));
		}
		restore(snapshot);
		return size() != oldSize;
	}
}
