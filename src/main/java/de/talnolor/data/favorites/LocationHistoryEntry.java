package de.talnolor.data.favorites;

import de.talnolor.data.Location2;
import de.talnolor.util.StringCodec;

/**
 * A station (or other location) in the station history and favorites, keyed by its name as in
 * main.StationHistory.
 */
public class LocationHistoryEntry extends FavoriteItem
{
	private final Location2 location;

	public LocationHistoryEntry(Location2 location)
	{
		this.location = location;
	}

	public Location2 getLocation()
	{
		return location;
	}

	@Override
	public String getKey()
	{
		return location.getName() != null ? location.getName() : String.valueOf(location.getRawId());
	}

	/**
	 * A favourite station keeps its entry and may be renamed.
	 */
	@Override
	public boolean isLocked()
	{
		return isFavorite();
	}

	/**
	 * The name the user gave the station; null while it has its own name.
	 */
	@Override
	public String getDescription()
	{
		return location.getDistinctName();
	}

	/**
	 * Renames the station (null: back to its own name), which is kept as its display name; the entry
	 * is stored under the new name.
	 */
	@Override
	public void setDescription(String description)
	{
		String oldKey = getKey();
		location.setNameWithAlt(description);
		if (listener != null)
		{
			listener.onItemRenamed(this, oldKey, getKey());
		}
	}

	@Override
	byte[] toBytes()
	{
		return StringCodec.encodeUtf8(location.toSerializedString());
	}

	/**
	 * Parse the bytes written by {@link #toBytes()}; null if they cannot be read.
	 */
	static LocationHistoryEntry fromBytes(String key, byte[] data)
	{
		if (data == null)
		{
			return null;
		}
		try
		{
			Location2 loc = Location2.parse2(key, StringCodec.decodeUtf8(data));
			return loc != null ? new LocationHistoryEntry(loc) : null;
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}
}
