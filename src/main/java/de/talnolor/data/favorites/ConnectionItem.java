/*
 * Wraps a Connection as a favorite entry with a display time and two flags. The selected flag is
 * set from the active connection cache by DatabaseFavoriteStore and FavoriteManager. The old flag
 * is derived by updateOld from the minutes that ConnectionChecksum reports.
 */
package de.talnolor.data.favorites;

import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;

public class ConnectionItem extends FavoriteItem 
{
	private boolean selected = false;
	private boolean old = false;
	private Connection connection;
	private DateTime time;

	public ConnectionItem(Connection connection)
	{
		this.connection = connection;
		// Every connection item starts as a favorite; no listener is set yet, so this raises no
		// callback and leaves the timestamp at 0.
		setFavorite(true);
	}

	public Connection getConnection()
	{
		return connection;
	}

	@Override
	public String getKey()
	{
		// the id under which the connection caches keep it
		return connection.getId();
	}

	@Override
	byte[] toBytes()
	{
		return new byte[0];
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		// The listener hears only real changes, so repeated calls with the same value are silent.
		if (this.selected != selected)
		{
			this.selected = selected;
			if (listener != null)
			{
				listener.onSelectionChanged(this);
			}
		}
	}

	public boolean isOld()
	{
		return old;
	}

	public void updateOld(DateTime time)
	{
		// Old once more than 30 minutes lie between: 31 makes it old, 30 does not. The flag
		// changes only here.
		old = ConnectionChecksum.minutesBetween(connection, time) > 30;
	}
	
	public DateTime getTime()
	{
		return time;
	}

	public void setTime(DateTime time)
	{
		if (this.time != time)
		{
			this.time = time;
			if (listener != null)
			{
				listener.onItemUpdated(this);
			}
		}
	}
}
