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
