/*
 * Favorite entry for a station-table request. It is keyed by the origin name and request parameter
 * 3, and stored as the request's serialized text in UTF-8.
 */
package de.talnolor.data.favorites;

import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.util.StringCodec;

public class LocationItem extends FavoriteItem
{
	private RequestData location;

	public LocationItem(RequestData location)
	{
		this.location = new RequestData(location);
	}

	public RequestData getLocation()
	{
		return location;
	}

	@Override
	public String getKey()
	{
		// The key changes whenever the origin name or parameter 3 changes;
		// PreferenceFavoriteStore.get then moves the entry to the new key.
		return StringCodec.join(new String[] { location.getOrigin().getName(), String.valueOf(location.getParam(3)) });
	}

	@Override
	byte[] toBytes()
	{
		return StringCodec.encodeUtf8(location.toSerializedString());
	}
}
