/*
 * Stores connection favorites in an expiring database cache and mirrors selected ones into the
 * active connection cache. get merges both sources and takes the active cache's copy when its
 * timestamp is newer. save writes back to both caches according to the item's selected flag.
 */
package de.talnolor.data.favorites;

import android.content.Context;

import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.cache.ActiveConnectionCache;
import de.talnolor.cache.ExpiringCache;

import java.io.NotSerializableException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseFavoriteStore implements FavoriteStore
{
	private final ExpiringCache database;
	private final ActiveConnectionCache prefs;

	public DatabaseFavoriteStore(Context context)
	{
		this.database = new ExpiringCache(context, "favorite_connections");
		this.prefs = ActiveConnectionCache.getInstance(context);
	}

	@Override
	public List<FavoriteItem> getAll()
	{
		List<FavoriteItem> list = new ArrayList<FavoriteItem>();
		List<String> keys = database.keys();
		// Keys whose lookup yields null are skipped, so the list can be shorter than the key list.
		for (int i = 0; i < keys.size(); i++)
		{
			FavoriteItem item = get(keys.get(i));
			if (item != null)
			{
				list.add(item);
			}
		}
		return list;
	}

	@Override
	public FavoriteItem get(String key)
	{
		ConnectionItem item = null;
		Connection connection = database.get(key);
		if(connection != null) {
			DateTime dbTime = database.getTimestamp(key);
			Connection prefs = this.prefs.get(key);
			DateTime prefsTime;
			// With no active entry, the database connection and its time are used.
			if (prefs == null)
			{
				prefsTime = dbTime;
			}
			else
			{
				prefsTime = this.prefs.getTimestamp(key);
				// If either timestamp is missing, the database version wins.
				if (dbTime == null || prefsTime == null)
				{
					prefsTime = dbTime;
				}
				else
				{
					// A newer active entry wins: with a database time of 1000 ms and an active
					// time of 2000 ms, the active connection and 2000 are taken. At equal times
					// the database copy is kept.
					if (prefsTime.getMillis() > dbTime.getMillis())
					{
						connection = prefs;
					}
					else
					{
						prefsTime = dbTime;
					}
				}
			}
			item = new ConnectionItem(connection);
			item.setTime(prefsTime);
			// Selected means present in the active cache, whichever copy was chosen.
			item.setSelected(prefs != null);
			// The old flag is set against the current time at load.
			item.updateOld(new DateTime());
		}
		return item;
	}

	@Override
	public void save(FavoriteItem item)
	{
		// If the connection cannot be serialized, the exception is swallowed and the rest of the
		// save is skipped without error.
		try{
			if(item instanceof ConnectionItem) {
				ConnectionItem conn = (ConnectionItem) item;
				database.put(conn.getConnection(), conn.getTime());
				// Saving an unselected item takes its entry out of the active cache, so
				// deselecting through save clears the active copy.
				if(conn.isSelected())
				{
					prefs.put(conn.getConnection(), conn.getTime());
				}
				else if(prefs.get(conn.getKey())!=null)
				{
					prefs.remove(conn.getKey());
				}
			}
		}catch(NotSerializableException nse){
			// unable to serialize connection
		}
	}

	@Override
	public void remove(String key)
	{
		// Only the database entry goes. An active-cache entry for the key stays, but get returns
		// null without the database entry.
		database.remove(key);
	}

	@Override
	public boolean isUpdatedAfter(long timestamp)
	{
		return database.isUpdatedAfter(timestamp) || prefs.isUpdatedAfter(timestamp);
	}
}
