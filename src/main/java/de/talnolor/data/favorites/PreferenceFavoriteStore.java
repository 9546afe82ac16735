/*
 * Persists favorites in two key-value stores. One holds each item's serialized request bytes under
 * its key; the other holds the timestamp, usage level and favorite state under that key plus a
 * suffix. Loading rebuilds a TripItem or LocationItem from the bytes, swaps in stations found by
 * name in StationHistory, and applies the stored fields. If the rebuilt item's key differs from
 * the one it was found under, get moves the item to the new key. lastChange records the last write
 * for isUpdatedAfter.
 */
package de.talnolor.data.favorites;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppSettings;
import de.talnolor.data.Location2;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.main.StationHistory;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.util.CalendarProvider;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class PreferenceFavoriteStore implements FavoriteStore
{
	protected final Context context;
	
	/**
	 * Static, so reads of request bytes are serialized across all instances.
	 */
	private static final Object LOCK = new Object();

	protected @NonNull KeyValueStore getRequestPrefs()
	{
		return KeyValueStore.open(context, "favoritenlist_reqp");
	}

	protected @NonNull KeyValueStore getDataPrefs()
	{
		return KeyValueStore.open(context, "favoritenlist_data");
	}

	public PreferenceFavoriteStore(Context context)
	{
		this.context = context;
		// Set at construction, so isUpdatedAfter reports a change for any timestamp earlier than
		// creation.
		lastChange = CalendarProvider.getInstance().getTimeMillis();
	}

	@Override
	public List<FavoriteItem> getAll()
	{
		List<FavoriteItem> list = new ArrayList<FavoriteItem>();
		KeyValueStore prefs = getRequestPrefs();
		// Keys are copied into an array first, because get may remove entries and save them under
		// new keys while the loop runs.
		String[] keys = new String[prefs.size()];
		Enumeration<String> en = prefs.keys();
		int count = 0;
		while (en.hasMoreElements())
		{
			keys[count] = en.nextElement();
			count++;
		}
		for (String key : keys)
		{
			FavoriteItem item = get(key);
			if (item != null)
			{
				list.add(item);
			}
		}
		return list;
	}

	@Override
	public void remove(String key)
	{
		KeyValueStore prefs = getRequestPrefs();
		KeyValueStore dprefs = getDataPrefs();
		prefs.remove(key);
		
		// All three data entries are removed, so a later item under the same key inherits no stale
		// state.
		dprefs.remove(key + "TIMESTAMP");
		dprefs.remove(key + "USAGELEVEL");
		dprefs.remove(key + "ISFAVORITE");
		
		lastChange = CalendarProvider.getInstance().getTimeMillis();
	}
	
	@Override
	public void save(FavoriteItem item)
	{
		KeyValueStore prefs = getRequestPrefs();
		KeyValueStore dprefs = getDataPrefs();
		String key = item.getKey();
		prefs.put(key, item.toBytes());		
		dprefs.put(key + "TIMESTAMP", String.valueOf(item.getTimestamp()));
		dprefs.put(key + "USAGELEVEL", String.valueOf(item.getUsageLevel()));
		boolean useArrival = item instanceof TripItem && ((TripItem) item).isArrivalMode();
		// "0" means not a favorite, "1" a favorite, and "2" a favorite TripItem in arrival mode.
		dprefs.put(key + "ISFAVORITE", item.isFavorite() ? (useArrival ? "2" : "1") : "0");
		lastChange = CalendarProvider.getInstance().getTimeMillis();
	}

	/**
	 * Kept only in memory, per instance.
	 */
	private long lastChange;
	
	@Override
	public boolean isUpdatedAfter(long timestamp)
	{
		return lastChange > timestamp;
	}

	@Override
	public FavoriteItem get(String key)
	{
		FavoriteItem item = loadItem(key);
		// An entry found under a key its item no longer produces is removed and saved again under
		// item.getKey(), so a later lookup under the old key finds nothing.
		if (item != null && !key.equals(item.getKey()))
		{
			remove(key);
			save(item);
		}
		return item;
	}

	@Nullable
	protected FavoriteItem loadItem(String key)
	{
		// Read once and used both to pick the trip mode in readItem and to set the favorite flag.
		String arrival = getDataPrefs().getString(key + "ISFAVORITE");
		FavoriteItem item = readItem(key, arrival);
		if (item != null)
		{
			KeyValueStore dprefs = getDataPrefs();
			if (dprefs.containsKey(key + "TIMESTAMP"))
			{
				// Missing entries leave the defaults of 0; a stored value that is not a number
				// throws NumberFormatException.
				item.setTimestamp(Long.parseLong(dprefs.getString(key + "TIMESTAMP")));
			}
			if (dprefs.containsKey(key + "USAGELEVEL"))
			{
				item.setUsageLevel(Integer.parseInt(dprefs.getString(key + "USAGELEVEL")));
			}
			// A missing or "0" value gives a non-favorite.
			item.setFavorite("1".equals(arrival) || "2".equals(arrival));
		}
		return item;
	}

	/**
	 * Build the item stored under the key from its stored bytes; timestamp, usage and favorite
	 * state are applied by {@link #loadItem(String)}.
	 *
	 * @param arrival the stored ISFAVORITE value ("0", "1", "2") or null
	 */
	@Nullable
	protected FavoriteItem readItem(String key, String arrival)
	{
		RequestBase request = readEntry(key);
		if (request != null)
		{
			resolveStations(request);
		}

		FavoriteItem item = null;
		if (request instanceof ConnectionRequest)
		{
			// Trips start in arrival mode; if that key does not match the stored key, the mode
			// comes from the ISFAVORITE value, where "2" keeps arrival mode and anything else
			// switches it off. For a trip stored under its non-arrival key with "1", where
			// parameters 73 and 79 differ, the first key mismatches and setArrivalMode(false)
			// brings back the stored key.
			item = new TripItem((ConnectionRequest) request, true);
			if (!key.equals(item.getKey()))
			{
				boolean isArrival = "2".equals(arrival);
				((TripItem) item).setArrivalMode(isArrival);
			}
		}
		else if (request instanceof RequestData)
		{
			item = new LocationItem((RequestData) request);
		}

		return item;
	}

	protected RequestBase readEntry(String key)
	{
		RequestBase request = null;
		synchronized (LOCK)
		{
			KeyValueStore prefs = getRequestPrefs();
			// RequestBase.fromBytes decides the request type, which selects the item class below.
			request = RequestBase.fromBytes(prefs.getBytes(key));
		}
		return request;
	}
	
	private void resolveStations(RequestBase request)
	{
		if (request.getOrigin() != null)
		{
			// Stations are looked up by name; when none is found, the deserialized location stays.
			Location2 origin = StationHistory.lookupStation(context, request.getOrigin().getName());
			if (origin != null)
			{
				request.setOrigin(origin);
			}
			// The destination and vias are resolved only when an origin is present.
			if (request instanceof ConnectionRequest)
			{
				resolveTripStations((ConnectionRequest) request);
			}
		}
	}

	private void resolveTripStations(ConnectionRequest request)
	{
		Location2 dest = StationHistory.lookupStation(context, request.getDestination().getName());
		if (dest != null)
		{
			request.setDestination(dest);
		}
		// Goes up to the configured maximum number of vias; empty via slots are skipped.
		for (int i = 0; i < AppSettings.getInstance().getMaxVias(); i++)
		{
			if (request.getVia(i) != null)
			{
				Location2 via = StationHistory.lookupStation(context, request.getVia(i).getName());
				if (via != null)
				{
					request.setVia(i, via);
				}
			}
		}
	}
}
