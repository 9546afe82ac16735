/*
 * Persists relation-history entries on top of the preference-backed favorite store. readItem wraps
 * the base item into TripItemWithDetails or LocationItemWithDetails and reattaches its result,
 * while save and remove keep the extra keys in step. A pending result lives in the data store as
 * two strings under key+"URL" and key+"TIME"; downloaded bytes live in a separate store under the
 * bare key. After reading, an entry carries at most one of the two, and downloaded bytes win over
 * a pending URL.
 */
package de.talnolor.data.favorites;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.h.remote.BinaryResult;
import de.talnolor.data.h.remote.TimedResult;
import de.talnolor.data.search.RequestBase;

/**
 * Store of the relation history ({@link TripItemWithDetails} and {@link LocationItemWithDetails}).
 * Requests, timestamps and flags are kept as in {@link PreferenceFavoriteStore} (stores
 * "relations_reqp" and "relations_data"); the details go to the data store under the key plus
 * URL and TIME (pending result) or to the store "relations_bin" (downloaded data).
 */
class RelationStore extends PreferenceFavoriteStore
{
	RelationStore(Context context)
	{
		super(context);
	}

	@Override
	protected @NonNull KeyValueStore getRequestPrefs()
	{
		return KeyValueStore.open(context, "relations_reqp");
	}

	@Override
	protected @NonNull KeyValueStore getDataPrefs()
	{
		return KeyValueStore.open(context, "relations_data");
	}

	/**
	 * Looked up by name on each call, like the two overridden stores; it holds only downloaded
	 * bytes, keyed by the entry key without a suffix.
	 */
	private KeyValueStore getBinaryPrefs()
	{
		return KeyValueStore.open(context, "relations_bin");
	}

	@Override
	protected FavoriteItem readItem(String key, String arrival)
	{
		// The base store decides whether the key names a trip or a location item; anything else
		// yields null here, so such items are dropped from the relation history.
		FavoriteItem base = super.readItem(key, arrival);
		RelationHistoryEntry entry;
		RequestBase request;
		if (base instanceof TripItem)
		{
			TripItemWithDetails t = new TripItemWithDetails((TripItem) base);
			entry = t;
			request = t.getTrip();
		}
		else if (base instanceof LocationItem)
		{
			LocationItemWithDetails l = new LocationItemWithDetails((LocationItem) base);
			entry = l;
			request = l.getLocation();
		}
		else
		{
			return null;
		}
		// Both suffixed strings are read before deciding; when bytes exist under the key they take
		// precedence and any stored URL and TIME are ignored.
		KeyValueStore dprefs = getDataPrefs();
		String url = dprefs.getString(key + "URL");
		String time = dprefs.getString(key + "TIME");
		byte[] data = getBinaryPrefs().getBytes(key);
		if (data != null)
		{
			BinaryResult result = new BinaryResult(request);
			result.setData(data);
			entry.setLineDetails(result);
		}
		else if (url != null)
		{
			DateTime dt = null;
			try
			{
				// TIME holds epoch milliseconds as decimal text, as save writes it; a missing or
				// non-numeric value leaves the pending result without a time.
				dt = time != null ? new DateTime(Long.parseLong(time)) : null;
			}
			catch (NumberFormatException e)
			{
				// no time
			}
			entry.setStopDetails(new TimedResult(request, url, dt));
		}
		return (FavoriteItem) entry;
	}

	@Override
	public void save(FavoriteItem item)
	{
		// The base save runs first, so request and timestamp are stored even when the item carries
		// no result.
		super.save(item);
		if (item instanceof RelationHistoryEntry)
		{
			RelationHistoryEntry entry = (RelationHistoryEntry) item;
			String key = item.getKey();
			KeyValueStore dprefs = getDataPrefs();
			TimedResult pending = entry.getStopDetails();
			BinaryResult data = entry.getLineDetails();
			// A pending result without a URL counts as none: both URL and TIME are cleared so a
			// later read cannot rebuild a stale TimedResult.
			if (pending != null && pending.getUrl() != null)
			{
				dprefs.put(key + "URL", pending.getUrl());
				if (pending.getTime() != null)
				{
					dprefs.put(key + "TIME", String.valueOf(pending.getTime().getMillis()));
				}
				else
				{
					dprefs.remove(key + "TIME");
				}
			}
			else
			{
				dprefs.remove(key + "URL");
				dprefs.remove(key + "TIME");
			}
			// Bytes are written or removed independently of the URL, so an entry saved with both
			// keeps both, though readItem restores only the bytes.
			if (data != null && data.getData() != null)
			{
				getBinaryPrefs().put(key, data.getData());
			}
			else
			{
				getBinaryPrefs().remove(key);
			}
		}
	}

	@Override
	public void remove(String key)
	{
		// The suffixed keys and the binary store are cleared as well, so no result stays behind
		// for a removed key.
		super.remove(key);
		KeyValueStore dprefs = getDataPrefs();
		dprefs.remove(key + "URL");
		dprefs.remove(key + "TIME");
		getBinaryPrefs().remove(key);
	}
}
