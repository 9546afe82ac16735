package de.talnolor.data.favorites;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.cache.KeyValueStore;

/**
 * Store of the station history and station favorites ({@link LocationHistoryEntry} items). Works
 * like {@link PreferenceFavoriteStore}, in its own stores "stationfav_reqp" (serialized
 * locations) and "stationfav_data" (timestamp, usage, favorite flag).
 */
public class StationFavoriteStore extends PreferenceFavoriteStore
{
	public StationFavoriteStore(Context context)
	{
		super(context);
	}

	@Override
	protected @NonNull KeyValueStore getRequestPrefs()
	{
		return KeyValueStore.open(context, "stationfav_reqp");
	}

	@Override
	protected @NonNull KeyValueStore getDataPrefs()
	{
		return KeyValueStore.open(context, "stationfav_data");
	}

	@Override
	protected FavoriteItem readItem(String key, String arrival)
	{
		return LocationHistoryEntry.fromBytes(key, getRequestPrefs().getBytes(key));
	}
}
